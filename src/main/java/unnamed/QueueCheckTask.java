/*
 * When opened, shows the owner drawer's navigation arrows and selects the first item, but only if
 * the drawer holds more than one item; otherwise the arrows are hidden.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

final class QueueCheckTask extends EventAdapter
{
    private final TvPromoDrawer owner;
    
    QueueCheckTask(final TvPromoDrawer owner) {
        this.owner = owner;
    }
    
    @Override
	public final void onOpen() {
        if (TvPromoDrawer.getItems(this.owner).getItemCount() > 1) {
            TvPromoDrawer.setArrowsVisible(this.owner, true);
            TvPromoDrawer.getItems(this.owner).setSelectedIndex(0);
        }
        else {
            TvPromoDrawer.setArrowsVisible(this.owner, false);
        }
    }
}
