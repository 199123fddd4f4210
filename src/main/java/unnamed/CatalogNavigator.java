/*
 * Pages through a hierarchical catalog for a scrolling list. Batches of items from the main
 * controller arrive in appendItems and are merged by index, and a 21-slot window of thumbnail
 * providers is refilled around the selection, with slot 10 holding the selected item. When the
 * first page of an entry opened by showSelected arrives, the entry, the selection and a copy of
 * the current list are pushed onto three parallel stacks, and goBack pops them to restore the
 * earlier list without reloading. The state field gates these steps: 0 once a complete batch is
 * in, 1 or 2 while a first page is awaited, 3 while a further page is awaited, and -1 when
 * updateState finds no items.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

import java.util.Stack;

public final class CatalogNavigator implements ItemList {
   /**
    * Path of opened entries. The element at index 0 is the root, and goBack never pops it.
    */
   private Stack history;
   /**
    * Each entry is a copy of the list shown before an entry was opened, paired with the selection
    * saved in positionHistory.
    */
   private Stack backHistory;
   private Stack positionHistory;
   private ObjectList items;
   private ScrollList listener;
   private int selectedIndex = 0;
   private ThumbnailProvider currentItem;
   /**
    * window[10 + k] shows the item k positions from the selection, for k from -10 to 10.
    */
   private ThumbnailProvider[] window;
   private ThumbnailProvider tempItem;
   private int state = 1;
   private int totalCount;
   /**
    * Set by showSelected and consumed when that entry's first page arrives, so only pages
    * requested from a selection extend the history.
    */
   private OrderLine lastSelected;

   public CatalogNavigator() {
      this.init();
   }

   public final int getHistorySize() {
      return this.history.size();
   }

   public final String getTitlePath() {
      // Example: a root plus two opened entries named A and B gives the main title followed by
      // /A/B/. With only the root, no slash is added.
      String main = AppRegistry.lookupString("CATALOG.MAIN");
      StringBuffer buffer = new StringBuffer(main);
      int size;
      if ((size = this.history.size()) > 1) {
         buffer.append("/");
      }

      for(int i = 1; i < size; ++i) {
         buffer.append(((OrderLine)this.history.elementAt(i)).getItem("displayName").getValue());
         buffer.append("/");
      }

      return buffer.toString();
   }

   private void init() {
      this.history = new Stack();
      this.backHistory = new Stack();
      this.positionHistory = new Stack();
      this.items = new ObjectList();
      this.currentItem = new ThumbnailProvider();
      this.tempItem = new ThumbnailProvider();
      this.window = new ThumbnailProvider[21];

      for(int i = 0; i < 21; ++i) {
         this.window[i] = new ThumbnailProvider();
      }

      this.state = 1;
   }

   public final void resetToRoot() {
      // Does nothing at the root. Otherwise it empties the list, requests the root list and sets
      // state 1, and because setRoot cleared lastSelected, the next first page does not extend the
      // history.
      if (this.history.size() > 1) {
         this.items.clear();
         this.setRoot((OrderLine)this.history.elementAt(0));
         MediaCenter.mainController.cancelEpg();
         MediaCenter.mainController.loadRootList();
         this.state = 1;
      }

   }

   public final void setRoot(OrderLine root) {
      this.history.removeAllElements();
      this.history.push(root);
      this.lastSelected = null;
      this.backHistory.removeAllElements();
      this.positionHistory.removeAllElements();
   }

   public final void showSelected() {
      if (this.state == 0) {
         int index = this.selectedIndex;
         if (this.items != null && index >= 0 && this.items.size() > index) {
            OrderLine selected = (OrderLine)this.items.getAt(index);
            // Requests the first 40 children. State 1 together with lastSelected makes appendItems
            // push this entry when they arrive.
            MediaCenter.mainController.loadPage(selected, 0, 40);
            this.lastSelected = selected;
            this.state = 1;
         }
      }

   }

   public final void goBack() {
      if (this.state == 0) {
         if(this.history.size() > 1) {
            // Popping first leaves the parent on top for the reload below.
            this.history.pop();
         }

         ObjectList previousItems;
         if(this.backHistory.size() > 0) {
            this.state = 2;
            if(this.positionHistory.size() > 0) {
               this.selectedIndex = ((Integer)this.positionHistory.pop()).intValue();
            }

            previousItems = (ObjectList)this.backHistory.pop();
            // With state 2, a saved list starting at index 0 replaces the current one without
            // pushing history, and the restored selection is kept.
            this.appendItems(previousItems, true);
            MediaCenter.mainController.cancelEpg();
         } else if(this.history.size() > 1) {
            OrderLine parent = (OrderLine)this.history.peek();
            MediaCenter.mainController.loadPage(parent, 0, 40);
            this.state = 2;
         }

      }
   }

   public final void appendItems(ObjectList newItems, boolean complete) {
      if ((this.state == 1 || this.state == 2 || this.state == 3) && newItems != null && newItems.size() > 0) {
         if(this.state == 1 || this.state == 2) {
            // a first page replaces the list; the old one is kept for going back
            if(((OrderLine)newItems.get(0)).getIndex() == 0) {
               // Only state 1 records history, because state 2 comes from goBack, which has
               // already popped it.
               if(this.lastSelected != null && this.state == 1) {
                  this.history.push(this.lastSelected);
                  this.positionHistory.push(new Integer(this.selectedIndex));
                  this.lastSelected = null;
                  ObjectList saved = new ObjectList();
                  saved.addAll(this.items);
                  this.backHistory.push(saved);
               }

               this.items.reset();
            }

            // A fresh list in state 1 selects its first item, while states 2 and 3 keep the
            // previous selection.
            if(complete && this.state == 1) {
               this.selectedIndex = -1;
            }
         }

         this.mergeItems(newItems);
         // An incomplete batch leaves the state as it is, so further batches can follow before the
         // list is shown.
         if(complete) {
            if(this.selectedIndex == -1) {
               this.setSelectedIndex(0);
            } else {
               this.setSelectedIndex(this.selectedIndex);
            }

            if(this.listener != null) {
               this.listener.onModelChanged();
            }

            this.state = 0;
         }
      }

   }

   public final int count() {
      return this.items != null?this.items.size():0;
   }

   public final void add(ProgramAssets item) {
      throw new RuntimeException("Changing data is not allowed.");
   }

   public final ProgramAssets get(int index) {
      if (this.items != null && index >= 0 && index < this.items.size()) {
         // items near the selection are served from the cached window
         int slot;
         // Example: with selection 15, index 12 maps to slot 7. Slots 1 to 20 come from the
         // window, and anything else is written into the shared tempItem, which the next such call
         // overwrites.
         if ((slot = 10 + (index - this.selectedIndex)) < 21 && slot > 0) {
            return this.window[slot];
         } else {
            this.tempItem.setItem((OrderLine)this.items.getAt(index));
            return this.tempItem;
         }
      } else {
         return null;
      }
   }

   public final void clear() {
      throw new RuntimeException("Changing data is not allowed.");
   }

   public final void setListener(ScrollList listener) {
      this.listener = listener;
   }

   public final void setSelectedIndex(int index) {
      if(this.items != null && index < this.items.size() && index > -1) {
         // Slots past either end of the list keep an empty item after this reset.
         for(int i = 0; i < 21; ++i) {
            this.window[i].setItem((OrderLine)null);
         }

         this.selectedIndex = index;
         this.window[10].setItem((OrderLine)this.items.getAt(index));
         int offset;
         for(offset = 1; offset < 11 && this.selectedIndex - offset >= 0; ++offset) {
            this.window[10 - offset].setItem((OrderLine)this.items.getAt(this.selectedIndex - offset));
         }

         for(offset = 1; offset < 11 && this.selectedIndex + offset < this.items.size(); ++offset) {
            this.window[offset + 10].setItem((OrderLine)this.items.getAt(this.selectedIndex + offset));
         }

         // near the end of the loaded items the next page is requested
         if(this.selectedIndex >= this.items.size() - 2 && this.items.size() < this.totalCount) {
            // Example: with 40 of 100 items loaded, selecting 38 requests 20 items starting at
            // offset 40 under the current top of history.
            MediaCenter.mainController.loadPage((OrderLine)this.history.peek(), this.items.size(), 20);
            this.state = 3;
         }
      }

   }

   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   public final ProgramAssets current() {
      return this.window[10];
   }

   public final boolean isFocusable() {
      return this.items == null || this.state == -1;
   }

   public final boolean isSelectable() {
      return this.state == -1 || this.state == 3;
   }

   public final ProgramAssets getFirst() {
      if (this.items != null && this.items.size() > 0) {
         // Unlike get, each call returns a new provider, so the result is not shared.
         ThumbnailProvider first = new ThumbnailProvider();
         first.setItem((OrderLine)this.items.get(0));
         return first;
      } else {
         return null;
      }
   }

   public final ProgramAssets getLast() {
      if(this.items != null && this.items.size() > 0) {
         ThumbnailProvider last = new ThumbnailProvider();
         last.setItem((OrderLine)this.items.get(this.items.size() - 1));
         return last;
      } else {
         return null;
      }
   }

   public final void setTotalCount(int totalCount) {
      this.totalCount = totalCount;
   }

   public final void updateState() {
      // Settles a pending load to 0 when items exist and to -1 for an empty list. States 0, 2 and
      // -1 are left alone.
      if(this.state == 1 || this.state == 3) {
         if(this.items != null && this.items.size() > 0) {
            this.state = 0;
         } else {
            this.state = -1;
         }
      }

   }

   private void mergeItems(ObjectList items) {
      // keeps the list ordered by index, replacing entries with the same index
      for(int i = 0; i < items.size(); ++i) {
         OrderLine item = (OrderLine)items.getAt(i);
         boolean placed = false;

         // Example: with indices 0, 1 and 3 present, an incoming 2 is inserted before 3, an
         // incoming 1 replaces the existing one, and an incoming 5 is appended.
         for(int j = 0; j < this.items.size(); ++j) {
            OrderLine existing;
            if((existing = (OrderLine)this.items.getAt(j)).getIndex() == item.getIndex()) {
               this.items.setAt(item, j);
               placed = true;
               break;
            }

            if(existing.getIndex() > item.getIndex()) {
               this.items.insert(j, item);
               placed = true;
               break;
            }
         }

         if(!placed) {
            this.items.add(item);
         }
      }

   }
}
