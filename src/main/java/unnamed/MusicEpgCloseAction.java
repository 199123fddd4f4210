/*
 * Closing group that always plays its animator reversed. On start it disables the host and hides
 * the EPG list. On end it switches MusicDrawer to the video layout and takes focus away from the
 * arrows.
 */
package unnamed;

final class MusicEpgCloseAction extends AnimatorGroup
{
	private final MusicEPGDrawer owner;

	MusicEpgCloseAction(MusicEPGDrawer owner, Animator animator, boolean rev)
	{
		super(animator, true);
		this.owner = owner;
	}

	public final void onStart()
	{
		owner.host.setEnabled(false);
		owner.epgList.setVisible(false);
	}

	public final void onEnd()
	{
		((MusicDrawer) DrawerRegistry.getInstance().getDrawer("MusicDrawer")).showVideoLayout();
		super.onEnd();
		owner.epgList.setVisible(false);
		// The check tests only upArrow, so both arrows are expected to exist together.
		if (owner.upArrow != null)
		{
			owner.upArrow.setFocusable(false);
			owner.downArrow.setFocusable(false);
		}
	}
}
