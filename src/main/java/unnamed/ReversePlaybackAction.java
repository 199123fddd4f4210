package unnamed;

final class ReversePlaybackAction extends AnimatorGroup
{
	private final MusicEPGDrawer owner;

	/**
	 * Always runs its animator forward.
	 */
	ReversePlaybackAction(MusicEPGDrawer owner, Animator animator, boolean reverse)
	{
		super(animator, false);
		this.owner = owner;
	}

	/**
	 * Re-enables the EPG and returns to the music screen.
	 */
	public final void onStart()
	{
		owner.epgPanel.setEnabled(true);
		owner.epgList.setActive(true);
		owner.epgList.setVisible(true);
		((MusicDrawer) Application.getInstance().getComponent("MusicDrawer")).showMusicScreen();
		owner.showEpg();
		if (owner.upArrow != null)
		{
			owner.upArrow.setVisible(true);
			owner.downArrow.setVisible(true);
		}
	}
}
