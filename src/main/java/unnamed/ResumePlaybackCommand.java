/*
 * When its animation starts, this animation group shows the promo drawer's host component and
 * resumes playback through the media controller.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

final class ResumePlaybackCommand extends AnimatorGroup {
    
    private final TvPromoDrawer owner;
    
    ResumePlaybackCommand(TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    public final void onStart() {
        owner.host.setVisible(true);
        MediaCenter.controller.resume();
    }       
}
