/*
 * Relays item-list results to a catalog navigator. A dirty result with entries sets the
 * navigator's total count, then appends each group's items in order and calls onFocusLost on each
 * pending request held by the main controller. A null or non-dirty result, or an error, instead
 * makes the navigator update its state and calls onClose on each pending request.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.EventAdapter;

public final class NavigatorResultHandler extends BaseHandler {
   private CatalogNavigator listener;

   public NavigatorResultHandler(MainController controller, CatalogNavigator listener) {
      super(controller);
      this.listener = listener;
   }

   public final void onItemList(ItemListMessage result) {
      // A dirty result with zero entries falls through with no navigator update and no
      // notification.
      if (result != null && result.isDirty()) {
         if (result.getResponse().getEntryCount() > 0) {
            this.listener.setTotalCount(result.getResponse().getSelected());
            int groupsCount;
            int i = 0;

            for(groupsCount = result.getResponse().getEntryCount(); i < groupsCount; ++i) {
               ItemGroup group = result.getResponse().getEntry(i);
               // The second argument is true only for the last group, for example with 3 groups
               // only i = 2.
               this.listener.appendItems(group.getItems(), i == groupsCount - 1);
            }

            this.notifyListeners();
            return;
         }
      } else {
         this.notifyFailure();
      }

   }

   public final void onError(Throwable e) {
      this.notifyFailure();
   }

   final void notifyListeners() {
      for(int i = 0; i < this.mainController.pendingRequests.size(); ++i) {
         ((EventAdapter)this.mainController.pendingRequests.get(i)).onFocusLost();
      }

   }

   private void notifyFailure() {
      this.listener.updateState();

      for(int i = 0; i < this.mainController.pendingRequests.size(); ++i) {
         ((EventAdapter)this.mainController.pendingRequests.get(i)).onClose();
      }

   }
}
