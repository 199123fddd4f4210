package unnamed;

final class VoteIncreaseListener implements ComponentHandler {
	private final VolumeScreen menu;

	VoteIncreaseListener(final VolumeScreen menu) {
		this.menu = menu;
	}

	public final boolean handle(Component source, int actionType, String command, Object message) {
		// Only action 1001 raises the menu value by one; others pass through.
		if (actionType == 1001) {
			System.out.println("Vuoi aumentare");
			VolumeScreen.adjustVolume(this.menu, 1);
			return true;
		}
		return false;
	}
}
