package unnamed;

/**
 * Has no animators; onStart only shows the EPG panel.
 */
final class ShowFrameAction extends AnimatorGroup
{
	private final MusicEPGDrawer owner;

	ShowFrameAction(MusicEPGDrawer owner)
	{
		this.owner = owner;
	}

	public final void onStart()
	{
		owner.host.setVisible(true);
	}
}
