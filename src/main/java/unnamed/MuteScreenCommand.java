/*
 * When this animation group starts, it mutes the player's volume and tells the drawer's screen
 * that an animation has begun. When it ends, it reports the end to that screen and then hides the
 * screen.
 */
package unnamed;

final class MuteScreenCommand extends AnimatorGroup {

    private final TvDrawerScreen owner;

    MuteScreenCommand(TvDrawerScreen owner) {
        this.owner = owner;
    }

    public final void onStart() {
        RtspPlayer.getInstance().getVolumeController().setMute(true);
        TvDrawerScreen.getScreen(owner).onAnimationStart();
    }

    public final void onEnd() {
        TvDrawerScreen.getScreen(owner).onAnimationEnd((Animator) null);
        TvDrawerScreen.getScreen(owner).setVisible(false);
    }
}
