/*
 * Opening group that plays its animator forward. Its start hook enables and shows the host and the
 * EPG list, shows the music screen, selects the current program, and makes the arrows focusable
 * when they exist.
 */
package unnamed;

final class MusicEpgOpenAction extends AnimatorGroup
{
	private final MusicEPGDrawer owner;

	MusicEpgOpenAction(MusicEPGDrawer owner, Animator animator, boolean reverse)
	{
		super(animator, false);
		this.owner = owner;
	}

	public final void onStart()
	{
		owner.host.setEnabled(true);
		owner.host.setVisible(true);
		owner.epgList.setFocusable(true);
		owner.epgList.setVisible(true);
		((MusicDrawer) DrawerRegistry.getInstance().getDrawer("MusicDrawer")).showMusicScreen();
		owner.selectCurrentProgram();
		if (owner.upArrow != null)
		{
			owner.upArrow.setFocusable(true);
			owner.downArrow.setFocusable(true);
		}
	}
}
