/*
 * Passes the items of the first entry of a dirty item-list response to the ring sink and to every
 * pending request, tagged with trackIndex, then flushes the controller's caches.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

final class FrameUpdateHandler
extends BaseHandler {
    int trackIndex;

    private ChannelRing sink;

    public FrameUpdateHandler(MainController controller,
            ChannelRing sink) {
        super(controller);
        this.sink = sink;
    }

    public final void onItemList(ItemListMessage itemListMessage) {
        if (itemListMessage != null) {
            if (itemListMessage.isDirty()) {
                // A null response or zero entries changes nothing.
                if (itemListMessage.getResponse() != null &&
                        itemListMessage.getResponse().getEntryCount() > 0) {
                    ObjectList itemList =
                        itemListMessage.getResponse().getEntry(0).getItems();
                    sink.updateItem(itemList, trackIndex);
                    // Each pending request must be an EventAdapter, or the cast throws.
                    for (int i = 0; i < mainController.pendingRequests.size(); i++) {
                        ((EventAdapter) mainController.pendingRequests.
                                getAt(i)).onItemEvent(trackIndex, itemList);
                    }
                    mainController.flushCaches();
                }
            }
        }
    }

    /**
     * Errors are ignored, so nothing is forwarded.
     */
    public final void onError(Throwable t) {
    }
}
