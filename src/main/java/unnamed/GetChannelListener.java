/*
 * Handles a channel list reply. It appends the first entry's items to the shared results list when
 * they continue it, hands them to the channel ring, updates the controller's music channel and
 * passes the results to every pending request. With retry set, each reply tries to select the
 * current channel until one attempt succeeds.
 */
package unnamed;

final class GetChannelListener extends BaseHandler {
    private OrderLineList results;
    private ChannelRing channelRing;
    private boolean retry = false;

    public GetChannelListener( MainController controller, OrderLineList results, ChannelRing channelRing, boolean retry ) {
        super( controller );
        this.results = results;
        this.channelRing = channelRing;
        this.retry = retry;
    }

    public final void onItemList( ItemListMessage message ) {
        Log.logWarning( this, new StringBuffer().append( "GetChannel done succ:" ).append( message.isDirty() ).toString() );
        // Goes on only when isDirty is true and the response holds at least one entry.
        if (!message.isDirty() || message.getResponse() == null || message.getResponse().getEntryCount() <= 0) {
            return;
        }

        ObjectList items = message.getResponse().getEntry( 0 ).getItems();
        processItems( items );

        this.channelRing.setItems( items );

        // Applies only when the controller's music list is this very results object, compared by
        // reference, and holds at least one item.
        if (this.mainController.getMusicItems() == results && results != null && results.size() > 0) {
            this.mainController.appContext.setMusicChannel( this.results.get( 0 ).getName() );
        }
        this.notifyResult( results );
        if (this.retry) {
            // retry stays true while selectCurrentChannel returns false.
            this.retry = !this.channelRing.selectCurrentChannel();
        }
    }

    private void processItems( ObjectList items ) {
        try {
            // Appends a page only when its first item's index equals the current results size.
            // With 20 results, a page starting at index 20 is added and one starting at 0 is
            // skipped. Any error is printed, and items after the failing one are not added.
            if (items.size() == 0 || ((OrderLine) items.get( 0 )).getIndex() != this.results.size()) {
                return;
            }
            int size = items.size();
            for (int i = 0; i < size; i++) {
                OrderLine channel = (OrderLine) items.getAt( i );
                this.results.add( channel );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void onError( Throwable error ) {
    }

    private void notifyResult( OrderLineList results ) {
        for (int i = 0; i < this.mainController.pendingRequests.size(); i++) {
            ((com.lorvozo.pelephone.mediacenter.EventAdapter) this.mainController.pendingRequests
                    .getAt( i ))
                    .onMessage( results );
        }
    }
}
