package unnamed;

/**
 * One transition of a drawer: the animation it plays, the states it goes from and to, and whether
 * the animation runs inverted. New items start not inverted.
 */
public final class DrawerTransition {

	private String animationName;
	private int toState;
	private int fromState;
	private boolean inverted;

    public DrawerTransition()
    {
        inverted = false;
    }

	public final String getAnimationName() {
		return animationName;
	}

	public final void setAnimationName(String name) {
		animationName = name;
	}

	public final int getToState() {
		return toState;
	}

	public final void setToState(int state) {
		toState = state;
	}

	public final int getFromState() {
		return fromState;
	}

	public final void setFromState(int state) {
		fromState = state;
	}

	public final boolean isInverted() {
		return inverted;
	}

	public final void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
}
