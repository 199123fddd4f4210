/*
 * Handles playback, channel-list, session-task and catalog results for the main controller. It
 * chooses between starting playback, showing a buy screen, offering a retry, or resetting. Dirty,
 * playable results go through handleResult, which records the item, plays or switches the stream
 * URL, and resets. The static MainController.currentState is shared state: 15 makes onStart move
 * to 13 and request the last saved channel, resetAndRefresh turns 15 into 13 rather than 0, and
 * states 13, 14 and 15 suppress the generic error alert.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.DialogCallback;
import com.lorvozo.pelephone.mediacenter.DialogFactory;
import com.lorvozo.pelephone.mediacenter.EventAdapter;
import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;
import com.lorvozo.pelephone.mediacenter.MessageAlerts;

import java.util.Hashtable;

final class PlaybackStateHandler extends BaseHandler {
   private boolean pendingBrowse = false;

   public PlaybackStateHandler(MainController controller) {
      super(controller);
   }

   /**
    * With a history size of 3, the VOD buy screen receives only the first offer; any other size
    * shows the general buy alert with all offers.
    */
   private void playItem(OrderLine item, ObjectList offers) {
      if(this.mainController.getHistorySize() == 3) {
         VodBuyAlertScreen.getInstance().setItem((Endpoint)offers.getAt(0), item);
      } else {
         BuyAlertScreen.getInstance().show(offers, item);
      }

   }

   /**
    * The item enters appContext first. For a stream while the RTSP player is already playing,
    * only the player URL changes and no URL is opened.
    */
   private void handleResult(BaseMessage result) {
      OrderLine item = result.getItem();
      String url = result.getUrl();
      boolean streaming = result.isEnabled();
      this.mainController.appContext.onChannelSelected(item);
      if(!streaming || !RtspPlayer.getInstance().isPlaying()) {
         MediaCenter.controller.play(url);
      }

      if(streaming) {
         RtspPlayer.getInstance().setUrl(url);
      }

      this.mainController.pushItem(item);
      this.resetState(0);
      MainController.currentState = 0;
   }

   /**
    * The state machine is unlocked before any branch, so each outcome starts unlocked.
    */
   public final void onView(ItemUrlMessage command) {
      if(MediaController.stateMachine.isLocked()) {
         MediaController.stateMachine.unlock();
      }

      if(command.isDirty()) {
         if(command.isPlayable()) {
            this.handleResult((BaseMessage)command);
         } else if(command.getOptions() == null || MainController.currentState == 15 || MainController.currentState == 13) {
            // Effective rule: states 15 and 13, or a non-empty URL, go to onStart; a null or empty
            // URL resets to state 0.
            if(MainController.currentState == 15 || MainController.currentState == 13 || command.getUrl() != null && (command.getUrl() == null || !command.getUrl().equals(""))) {
               this.onStart();
               return;
            }

            this.resetState(0);
            MainController.currentState = 0;
         } else {
            this.playItem(command.getItem(), command.getOptions());
         }
      } else {
         // A result that is not dirty is treated like a start request.
         this.onStart();
      }
   }

   /**
    * In state 15 this moves to 13 and requests the last channel; if that channel is blank it
    * returns, leaving state 13 with no request sent. Any other state hides the loading screen and
    * resets through resetAndRefresh.
    */
   public final void onStart() {
      if(MediaController.stateMachine.isLocked()) {
         MediaController.stateMachine.unlock();
      }

      if(MainController.currentState == 15) {
         MainController.currentState = 13;
         String lastEntry;
         if(StringUtils.isBlank(lastEntry = this.mainController.appContext.getLastChannel())) {
            return;
         }

         this.mainController.requestItemUrl(lastEntry);
      } else {
         LoadingScreen.hide();
         this.resetAndRefresh();
      }
   }

   public final void onList(ListContainer result) {
      if(result.isDirty()) {
         if(result.isPlayable()) {
            this.handleResult((BaseMessage)result);
         } else if(result.getChildren() != null && MainController.currentState != 15 && MainController.currentState != 13) {
            this.playItem(result.getItem(), result.getChildren());
         }

         LoadingScreen.hide();
      } else {
         this.resetAndRefresh();
      }
   }

   public final void onReset() {
      MainController.currentState = 0;
      LoadingScreen.hide();
      this.resetAndRefresh();
   }

   public final void onTask(SessionTask task) {
      if(task.isDirty()) {
         // Session channels are saved before the playability check, so they are kept even when
         // this task then fails and offers a retry.
         if(task.getSession() != null) {
            this.mainController.appContext.saveChannels(task.getSession().getItems());
         }

         if(task.isPlayable()) {
            this.handleResult((BaseMessage)task);
            return;
         }

         LoadingScreen.hide();
         this.resetAndRefresh();
         this.offerRetry(task);
      } else {
         LoadingScreen.hide();
         this.resetAndRefresh();
         this.offerRetry(task);
      }

   }

   public final void onTaskError(SessionTask task) {
      LoadingScreen.hide();
      this.resetAndRefresh();
      this.offerRetry(task);
   }

   /**
    * No retry dialog appears at history size 3, though the listener is still created.
    */
   private void offerRetry(SessionTask task) {
      OptionsListener listener = new OptionsListener(this, task);
      if(this.mainController.getHistorySize() != 3) {
         DialogFactory.createRetryDialog(listener);
      }

   }

   /**
    * The loading screen is shown before the selected catalog entry opens, and hidden only if that
    * throws; on success it stays up for a later result to hide.
    */
   private static void openSelectedEntry() {
      CatalogNavigator queue = MediaCenter.mainController.getVodCatalog();

      try {
         LoadingScreen.show();
         queue.showSelected();
      } catch (Throwable error) {
         LoadingScreen.hide();
      }

   }

   /**
    * The attributes must hold a Boolean under "browseOnly", or the unboxing throws. A dirty event
    * with a null item only sets the session flag.
    */
   public final void onCatalogEvent(CatalogEventHandler event) {
      Hashtable params = event.getAttributes();
      OrderLine item = (OrderLine)params.get("item");
      boolean browseOnly = ((Boolean)params.get("browseOnly")).booleanValue();
      LoadingScreen.hide();
      if(!event.isDirty()) {
         this.pendingBrowse = false;
         showErrorAlert(event, new ScreenOpenListener(this, item));
      } else {
         this.mainController.setSessionFlag(true);
         if(item != null) {
            if(!browseOnly) {
               this.mainController.handleItemSelected(item);
               return;
            } else {
               openSelectedEntry();
            }
         }
      }
   }

   public final void onFocusGained() {
      LoadingScreen.hide();
   }

   /**
    * A dirty screen shows a confirmation alert whose listener receives browseOnly and the item;
    * otherwise the error alert offers to reopen the item.
    */
   public final void onErrorScreen(ErrorAwareScreen screen) {
      LoadingScreen.hide();
      Hashtable params = screen.getAttributes();
      OrderLine item = (OrderLine)params.get("item");
      boolean browseOnly = ((Boolean)params.get("browseOnly")).booleanValue();
      ConditionalActionListener listener = new ConditionalActionListener(this, browseOnly, item);
      if(screen.isDirty()) {
         this.mainController.setSessionFlag(true);
         MessageAlerts.createMessage9Alert(listener);
      } else {
         showErrorAlert(screen, new ScreenOpenAltListener(this, item));
      }
   }

   public final void onFocusLost() {
      LoadingScreen.hide();
   }

   /**
    * History sizes 1 to 3 become the same page index and any other size becomes 0. It then calls
    * LoadingScreen.runAfterDelay with 4000 ms, sets state 0, and sends key 0 to every pending
    * request listener.
    */
   private void resetState(int unused) {
      switch(this.mainController.getHistorySize()) {
      case 1:
         this.mainController.setPageIndex(1);
         break;
      case 2:
         this.mainController.setPageIndex(2);
         break;
      case 3:
         this.mainController.setPageIndex(3);
         break;
      default:
         this.mainController.setPageIndex(0);
      }

      LoadingScreen.runAfterDelay(4000L);
      MainController.currentState = 0;

      for(int index = 0; index < this.mainController.pendingRequests.size(); ++index) {
         ((EventAdapter)this.mainController.pendingRequests.getAt(index)).onKey(0);
      }

   }

   /**
    * Traced by state: 13 unlocks and ends at 0; 14 ends at 0; 15 becomes 13 and keeps the loading
    * screen up; any other state pushes the generic error alert and ends at 0. Every pending
    * request listener then gets onActivate.
    */
   final void resetAndRefresh() {
      if(MainController.currentState != 13 && MainController.currentState != 15 && MainController.currentState != 14) {
         ScreenManager.getInstance().pushScreen(AlertScreen.create("info", (ContainerComponent)null, "", "@lang:MESSAGE.GENERICERROR", 1, (ComponentHandler)null, 1));
         MainController.currentState = 0;
      }

      if(MainController.currentState == 13) {
         MediaController.stateMachine.unlock();
      }

      if(MainController.currentState == 15) {
         MainController.currentState = 13;
      } else {
         MainController.currentState = 0;
         LoadingScreen.hide();
      }

      for(int index = 0; index < this.mainController.pendingRequests.size(); ++index) {
         ((EventAdapter)this.mainController.pendingRequests.getAt(index)).onActivate();
      }

   }

   /**
    * Codes 9993 and 9994 get fixed alerts without the callback; every other code gets the network
    * error alert with the code and the callback.
    */
   private static void showErrorAlert(BaseMessage message, DialogCallback callback) {
      switch(message.getCode()) {
      case 9993:
         MessageAlerts.createMessage7Alert();
         return;
      case 9994:
         MessageAlerts.createMessage5Alert();
         return;
      default:
         MessageAlerts.createNetworkErrorAlert(message.getCode(), callback);
      }
   }

   /**
    * Package access to the private openSelectedEntry.
    */
   static void triggerOpenSelectedEntry(PlaybackStateHandler handler) {
      openSelectedEntry();
   }
}
