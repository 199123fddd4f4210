/*
 * Models a wrap-around channel list for a scrolling view, holding the channel lines, a parallel
 * list of schedules, and three views bound to the selected channel and its two neighbours.
 * setItems appends pages in order, updateItem stores a schedule, and setSelectedIndex rebinds the
 * three views and calls updateLogo on viewPool for nearby channels with at most one schedule
 * entry. get hands out the bound views near the selection and fresh copies of viewPool elsewhere;
 * a set listener hears of each model change.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;
import com.lorvozo.pelephone.mediacenter.MediaController;

public final class ChannelRing implements ItemList
{
   private ObjectList items;
   /**
    * Parallel to items: slot i holds channel i's schedule list, or EmptyMarker.INSTANCE until
    * updateItem supplies one.
    */
   private ObjectList itemLists;
   private ScrollList listener;
   private ProgramInfo centerView;
   private ProgramInfo leftView;
   private ProgramInfo rightView;
   /**
    * Template copied by get for indexes away from the selection; preloadItem and
    * selectCurrentChannel also point it at a channel directly.
    */
   private ProgramInfo viewPool;
   /**
    * -1 until the first non-empty page selects index 0.
    */
   private int selectedIndex;
   
   public ChannelRing(final ProgramInfo programInfo)
   {
      this.items = new ObjectList();
      this.itemLists = new ObjectList();
      this.selectedIndex = -1;
      this.centerView = programInfo.copy();
      this.leftView = programInfo.copy();
      this.rightView = programInfo.copy();
      this.viewPool = programInfo.copy();
   }
   
   public final void setItems(final ObjectList items) {
      if (items != null && items.size() > 0) {
         final OrderLine orderLine = (OrderLine)items.get(0);
         // Only the page that continues the list is taken: with 20 items held, a page whose first
         // line has index 20 is appended, and any other page is dropped without notice.
         if (orderLine.getIndex() == this.items.size()) {
            this.items.addAll(items);
            for (int count = items.size(), i = 0; i < count; ++i) {
               this.itemLists.add(EmptyMarker.INSTANCE);
            }
            if (this.selectedIndex == -1) {
               this.setSelectedIndex(0);
            }
            if (this.listener != null) {
               this.listener.onModelChanged();
            }
         }
      }
   }
   
   /**
    * Only a change to the selected channel rebinds a view; neighbour views keep their old schedule
    * until the selection moves.
    */
   public final void updateItem(final ObjectList schedule, final int index) {
      this.itemLists.setAt(schedule, index);
      if (index == this.selectedIndex) {
         this.bindView(this.centerView, this.selectedIndex);
      }
      if (this.listener != null) {
         this.listener.onModelChanged();
      }
   }
   
   /**
    * Finds the app context's current line by name in a linear scan and points viewPool at it;
    * false when there is no context, no current item or no match. The selection index stays as it
    * was.
    */
   public final boolean selectCurrentChannel() {
      final AppContext appContext = MediaCenter.mainController.getAppContext();
      if (appContext == null) {
         return false;
      }
      final OrderLine currentItem = appContext.getCurrentItem();
      if (currentItem == null) {
         return false;
      }
      OrderLine orderLine = null;
      int i = 0;
      while (i < this.items.size()) {
         final OrderLine channel = (OrderLine)this.items.getAt(i);
         if (channel.getName().equals(currentItem.getName())) {
            orderLine = channel;
            break;
         }
         ++i;
      }
      if (orderLine == null) {
         return false;
      }
      this.viewPool.setPosition(i);
      this.viewPool.setItem(orderLine);
      this.viewPool.updateLogo();
      return true;
   }
   
   // Requests the item's data unless more than one entry is already loaded for it.
   private void preloadItem(int index) {
      if (index >= 0) {
         try {
            // Null, the marker and lists of zero or one entry count as not loaded; any exception
            // from these lookups is printed rather than thrown.
            if (this.itemLists.getAt(index) == null || this.itemLists.getAt(index) == EmptyMarker.INSTANCE || ((ObjectList)this.itemLists.getAt(index)).size() <= 1) {
               final OrderLine orderLine = (OrderLine)this.items.getAt(index);
               this.viewPool.setItem(orderLine);
               this.viewPool.setPosition(index);
               this.viewPool.updateLogo();
            }
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }
   
   public final int count() {
      if (this.items != null) {
         return this.items.size();
      }
      return 0;
   }
   
   public final void add(final ProgramAssets programAssets) {
      throw new RuntimeException();
   }
   
   /**
    * Views other than the selection and its two neighbours are new copies of viewPool made on each
    * call. Indexes outside 0 to size-1 give null.
    */
   public final ProgramAssets get(final int index) {
      if (index == this.selectedIndex) {
         return this.centerView;
      }
      if (index == this.selectedIndex + 1) {
         return this.rightView;
      }
      if (index == this.selectedIndex - 1) {
         return this.leftView;
      }
      if (index >= 0 && index < this.items.size()) {
         final ProgramInfo programInfo = this.viewPool.copy();
         programInfo.setPosition(index);
         programInfo.setItem((OrderLine)this.items.getAt(index));
         return programInfo;
      }
      return null;
   }
   
   public final void clear() {
      throw new RuntimeException();
   }
   
   public final void setListener(final ScrollList listener) {
      this.listener = listener;
   }
   
   /**
    * An out-of-range n leaves the selection and views alone but still preloads around the current
    * selection. With 5 items and n 0, the left view binds index 4 and the right index 1.
    */
   public final void setSelectedIndex(int n) {
      if (this.items != null && n < this.items.size() && n > -1) {
         this.selectedIndex = n;
         this.bindView(this.centerView, n);
         this.bindView(this.leftView, this.wrapIndex(n - 1));
         this.bindView(this.rightView, this.wrapIndex(n + 1));
         // the ring's rows follow a selection made without them, as a zap by number
         if (this.listener != null) {
            this.listener.onModelChanged();
         }
      }
      if (this.items == null) {
         return;
      }
      // n now holds the size; an empty list skips preloading, keeping wrapIndex from dividing by
      // zero.
      n = this.items.size();
      if (n > 0) {
         try {
            this.preloadItem(this.selectedIndex);
            this.preloadItem(this.wrapIndex(this.selectedIndex + 1));
            this.preloadItem(this.wrapIndex(this.selectedIndex - 1));
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }
   
   /**
    * Maps index into 0..size-1 for any index >= -size. With size 5, -1 gives 4 and 5 gives 0. Size must
    * not be zero.
    */
   private int wrapIndex(final int index) {
      final int size = this.items.size();
      return (index + size) % size;
   }
   
   /**
    * Null and the marker both give the view a null schedule; index must be a valid slot in both
    * lists.
    */
   private void bindView(final ProgramInfo programInfo, final int index) {
      programInfo.setItem((OrderLine)this.items.getAt(index));
      programInfo.setPosition(index);
      if (this.itemLists.getAt(index) != null && this.itemLists.getAt(index) != EmptyMarker.INSTANCE) {
         programInfo.setSchedule((ObjectList)this.itemLists.getAt(index));
      }
      else {
         programInfo.setSchedule((ObjectList)null);
      }
   }
   
   public final int getSelectedIndex() {
      return this.selectedIndex;
   }
   
   public final ProgramAssets current() {
      return this.centerView;
   }
   
   public final boolean isFocusable() {
      return this.items == null;
   }
   
   public final boolean isSelectable() {
      return this.isFocusable();
   }
   
   public final ProgramAssets getFirst() {
      return null;
   }
   
   public final ProgramAssets getLast() {
      return null;
   }
   
   /**
    * Removes schedule entries whose endTime, in seconds, times 1000 is below
    * MediaController.serverTime. Entries without endTime stay.
    */
   public final void removeExpired() {
      for (int i = 0; i < this.itemLists.size(); ++i) {
         if (this.itemLists.get(i) != EmptyMarker.INSTANCE) {
            final ObjectList list = (ObjectList)this.itemLists.get(i);
            // Decrementing j revisits the slot the next entry shifted into after a removal.
            for (int j = 0; j < list.size(); ++j) {
               final OrderLine orderLine = (OrderLine)list.getAt(j);
               // Example: endTime "1700" gives 1700000 ms, so the entry goes once serverTime
               // passes that. A non-numeric endTime throws NumberFormatException out of this
               // method.
               if (orderLine.getItem("endTime") != null && Long.parseLong(orderLine.getItem("endTime").getValue()) * 1000L < MediaController.serverTime) {
                  list.removeAt(j);
                  --j;
               }
            }
         }
      }
      // Only the selected channel is refreshed, since its list may now hold one entry or none.
      this.preloadItem(this.selectedIndex);
   }
}
