/*
 * Group with no animators whose end hook hides the owner's host.
 */
package unnamed;

final class HideFrameAction extends AnimatorGroup
{
	private final MusicEPGDrawer owner;

	HideFrameAction(MusicEPGDrawer owner)
	{
		this.owner = owner;
	}

	public final void onEnd()
	{
		owner.host.setVisible(false);
	}
}
