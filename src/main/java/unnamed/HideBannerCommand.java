/*
 * When its animation ends, this animation group hides the host component of the owning TV drawer
 * screen.
 */
package unnamed;

final class HideBannerCommand extends AnimatorGroup {
    private final TvDrawerScreen owner;
    
    HideBannerCommand(TvDrawerScreen owner) {
        this.owner = owner;
    }

    public final void onEnd() {
        owner.host.setVisible(false);
    }
}
