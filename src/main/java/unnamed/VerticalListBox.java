package unnamed;

import java.util.Hashtable;

public final class VerticalListBox extends ScrollList {
    private Hashtable items = new Hashtable();
    private ObjectList itemList = new ObjectList();
    private int scrollOffset2;
    private int forwardKey = HandsetConfig.leftKeyCode;
    private int backwardKey = HandsetConfig.rightKeyCode;

    public VerticalListBox(String s) {
        super("vlist", s, 1);
    }

    public final int getContentHeight() {
        int i = 0;
        FocusableRenderer component1;
        for(int j = 0; j < model.count(); j++) {
            // Renderers are looked up by the item's getSize() key. Items with no registered
            // renderer add neither height nor gap. Only the selected cell of a visible list is
            // counted at its expanded height.
            if ((component1 = itemByKey(((ThumbnailProvider) model.get(j)).getSize())) != null)
                if (j == selectedIndex && isVisible())
                    i = i+ component1.getHeight(true) + gap;
                else
                    i = i+ component1.getHeight(false) + gap;
        }

        // An empty list still reports 10, so the alignment below never centres against zero
        // height.
        if (i == 0)
            i = 10;
        return i;
    }

    public final void addItem(String s, FocusableRenderer component) {
        // Re-adding a key replaces the lookup entry, but itemList keeps both renderers.
        items.put(s, component);
        itemList.add(component);
    }


    private FocusableRenderer cellAt(int i) {
        if (getModel() == null) return null;
        if (getModel().get(i) == null) return null;
        return itemByKey(((ThumbnailProvider) getModel().get(i)).getSize());
    }

    // An item with no registered renderer takes no height and is not drawn.
    private int heightAt(int i, boolean full) {
        FocusableRenderer cell = cellAt(i);
        return cell != null ? cell.getHeight(full) : 0;
    }

    private FocusableRenderer itemByKey(String s) {
        if (items.containsKey(s))
            return (FocusableRenderer) items.get(s);
        else
            return null;
    }

    protected final int getFirstVisibleIndex() {
        int i = 0;
        int j = 0;
        // Finds the first index whose running bottom edge passes scrollOffset. With heights
        // 20,20,20 and scrollOffset 25 it stops at index 1, and the second loop leaves
        // scrollOffset2 at 25-20 = 5, the part of that cell above the top. Gaps are not counted,
        // nor are items with no registered renderer.
        for(; j < getItemCount() && (i = i+ heightAt(j, false)) <= scrollOffset; j++) ;
        i = 0;
        int k = 0;
        for(; k < j; k++) {
            i = i+ heightAt(k, false);
        }

        scrollOffset2 = scrollOffset - i;
        return j;
    }

    protected final void drawContent() {
        if(itemList != null && itemList.size() > 0 && isEmpty() == false) {
            // Every renderer is laid out at the first renderer's width.
            int cellWidth = ((FocusableRenderer) itemList.getAt(0)).getWidth(true);

            for(int x = 0; x < itemList.size(); x++) {
                ((FocusableRenderer) itemList.getAt(x)).setReferenceNode(this);
            }

            int k = 0;
            int l = 0;
            int x = ImageUtils.alignOffset(getPaddingX(), 0, getWidth(), cellWidth);
            // off-screen until the selected cell is laid out
            viewOffsetY = -1000;
            int y = l+ ImageUtils.alignOffset(getPaddingY(), 0, getInnerHeight(), getContentHeight());
            if(y < 0)
                y = 0;

            int i1 = getFirstVisibleIndex();
            // Starting at y minus scrollOffset2 makes the first cell begin partly above the top.
            // In the example above, cell 1 is drawn at -10.
            for(y = y - scrollOffset2; i1 < model.count() && y < getHeight(); i1++) {
                // The selected cell is skipped here and drawn after the loop, so it paints over
                // its neighbours. Its slot still advances y by the expanded height.
                if(selectedIndex == i1 && isVisible()) {
                    viewOffsetY = y;
                    y = y+ heightAt(i1, true) + gap;
                    continue;
                }

                layout = cellAt(i1);
                if(layout != null) {
                    layout.show(model.get(i1), x, y, 1);
                    y = y+ layout.getHeight(false) + gap;
                }
            }


            if(selectedIndex != -1) {
                layout = cellAt(selectedIndex);
                cellHeight = heightAt(selectedIndex, true);
            }

            // The -1000 sentinel makes this test fail when the loop never reached the selected
            // cell.
            if(selectedIndex != -1 && layout != null && isVisible() && (viewOffsetY + cellHeight) > 0 && viewOffsetY < getHeight()) {
                ProgramAssets t = model.get(selectedIndex);
                // Bit 1 is always set. Bit 2 means visible, bit 4 means the last item and bit 8
                // means the first item.
                int j2 = 1 | (isVisible() ? 2 : 0);
                j2 = j2 | (model.getOverlay() == t ? 4 : 0);
                j2 = j2 | (model.getCanvas() == t ? 8 : 0);
                layout.show(t, viewOffsetX, viewOffsetY + animationOffset, j2);
            }

        }
    }

    public final boolean update(int i) {
        if(selectedIndex != -1) {
            layout = cellAt(selectedIndex);
            if(layout != null) {
                Component component1 = layout.pickNode(true);
                if(component1 != null)
                    return component1.update(i);
            }
        }
        return false;
    }

    public final boolean handleKeyEvent(int j, int k) {
        boolean flag = false;
        if(isFocusable() == false || isVisible() == false)
            return false;

        Component component1;
        if(selectedIndex != -1) {
            layout = cellAt(selectedIndex);
            if(layout != null) {
                component1 = layout.pickNode(true);
                if(component1 != null) {
                    // The focused child of the selected cell sees the event first. The list is set
                    // as its listener only for this call.
                    component1.setListener((ComponentHandler) this);
                    flag = component1.handleKeyEvent(j, k);
                    component1.setListener(null);
                }
            }
        }
        if(!flag) {
            if(scroller.isRunning() == false) {
                if(flag)
                    return flag;

                // Only j == 0 is treated as navigation.
                if(j != 0)
                    return flag;

                if(k == prevKey)
                    return moveSelection(-1);

                if(k == nextKey)
                    return moveSelection(1);

                if(k == selectKey) {
                    if(selectedIndex == -1) {
                        return flag;
                    } else {
                        fireItemSelected();
                        flag = true;
                    }
                } else if(k == forwardKey) {
                    fireAction(this, 1, "", getSelectedItem());
                    return flag;
                } else if(k == backwardKey)
                    fireAction(this, -1, "", getSelectedItem());
            } else if(k == prevKey || k == nextKey || k == selectKey)
                flag = true;
        }
        return flag;
    }

    protected final void keepSelectedVisible() {
        if(selectedIndex != -1) {
            layout = cellAt(selectedIndex);
            if(layout != null) {
                int i = getViewExtent();
                int top = 0;
                int bottom = 0;
                if (this.selectedIndex != -1) {
                    int temp = 0;
                    // Top is the sum of the collapsed heights before the selection. Bottom uses
                    // the expanded height.
                    for (int k = 0; k < this.selectedIndex; k++)
                        temp += this.heightAt(k, false);
                    top = temp;
                }
                bottom = top + layout.getHeight(true);
                if(top < scrollOffset)
                    scrollOffset = top;
                // This runs after the top check, so a cell taller than the view is aligned by its
                // bottom.
                if(bottom > scrollOffset + i)
                    scrollOffset = bottom - i;
            }
        }
    }

    private boolean moveSelection(int i) {
        if(model != null) {
            int j = wrapIndex(selectedIndex + i);
            if(j != selectedIndex) {
                if(selectedIndex != -1)
                    viewOffsetY += heightAt(selectedIndex, false);
                selectIndex(j);
                keepSelectedVisible();
                return true;
            }
            // With wrapping on, a move that leaves the index unchanged still counts as handled.
            if(wrap)
                return true;
        }
        return false;
    }

    public final boolean navigateNext() {
        return moveSelection(1);
    }

    public final boolean navigatePrevious() {
        return moveSelection(-1);
    }

    protected final int indexAt(KeyEvent evt) {
        int x = 0;
        int i = 0;
        switch(orientation) {
            default:
                break;

            case 1:
                x = evt.y;
                int j = 0;
                int k = 0;
                int l = 0;
                j = getPaddingY();
                k = getInnerHeight();
                l = ImageUtils.alignOffset(j, 0, k, getContentHeight());
                if(l < 0)
                    l = 0;
                // The first cell starts its hidden top part above the top, as last drawn.
                l -= scrollOffset2;
                i = l;
                break;
        }

        int k1 = getFirstVisibleIndex();
        int i1;
        for(i1 = k1; i1 < getItemCount(); i1++) {
            i = i+ heightAt(i1, i1 == selectedIndex);
            if(i > x)
                return i1;
        }

        // This is getItemCount() when the point lies below the last item.
        return i1;
    }

}
