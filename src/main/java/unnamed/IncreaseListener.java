package unnamed;

final class IncreaseListener implements ComponentHandler {
	private final VolumeScreen screen;

	IncreaseListener(final VolumeScreen screen) {
		this.screen = screen;
	}

	public final boolean handle(Component source, int actionType, String command, Object message) {
		// Only action 1001 raises the volume by one step; others pass through.
		if (actionType == 1001) {
			System.out.println("Vuoi aumentare");
			VolumeScreen.adjustVolume(this.screen, 1);
			return true;
		}
		return false;
	}
}
