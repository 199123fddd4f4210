/*
 * A vertical scroll list that stacks items top to bottom and draws each one with a renderer chosen
 * by the item's getSize() key. getContentHeight, heightAt and getFirstVisibleIndex work out the
 * layout from renderer heights. drawContent draws the unselected cells first, then the selected
 * cell last at its expanded height, and keeps that cell's y in viewOffsetY. Key events go first to
 * the node picked from the selected cell's renderer, then fall back to moving the selection.
 * keepSelectedVisible then adjusts scrollOffset so the selected cell stays in view.
 */
package unnamed;

import java.util.Hashtable;

public final class VerticalListBox extends ScrollList {
    /**
     * renderersByKey maps a size key to its renderer. renderers keeps every added renderer in
     * order: drawContent takes the cell width from the first one and sets the reference node on
     * all of them.
     */
    private Hashtable renderersByKey = new Hashtable();
    private ObjectList renderers = new ObjectList();
    /**
     * Pixels of the first visible cell that lie above the top edge. getFirstVisibleIndex sets it,
     * and drawContent and indexAt read it.
     */
    private int firstCellHidden;
    /**
     * These keys do not move the selection; handleKeyEvent fires an action with direction 1 or -1
     * instead.
     */
    private int forwardKey = HandsetConfig.leftKeyCode;
    private int backwardKey = HandsetConfig.rightKeyCode;

    public VerticalListBox(String name) {
        super("vlist", name, 1);
    }

    public final int getContentHeight() {
        int height = 0;
        FocusableRenderer cell;
        for(int j = 0; j < model.count(); j++) {
            // Renderers are looked up by the item's getSize() key. Items with no registered
            // renderer add neither height nor gap. Only the selected cell of a visible list is
            // counted at its expanded height.
            if ((cell = rendererFor(((ThumbnailProvider) model.get(j)).getSize())) != null)
                if (j == selectedIndex && isVisible())
                    height = height+ cell.getHeight(true) + gap;
                else
                    height = height+ cell.getHeight(false) + gap;
        }

        // An empty list, or one whose items have no renderer, reports 10 rather than 0.
        if (height == 0)
            height = 10;
        return height;
    }

    public final void addItem(String key, FocusableRenderer renderer) {
        // Re-adding a key replaces the lookup entry, but renderers keeps both renderers.
        renderersByKey.put(key, renderer);
        renderers.add(renderer);
    }


    private FocusableRenderer rendererAt(int index) {
        // A null model or a null item yields no renderer, so heightAt counts that slot as 0.
        if (getModel() == null) return null;
        if (getModel().get(index) == null) return null;
        return rendererFor(((ThumbnailProvider) getModel().get(index)).getSize());
    }

    // An item with no registered renderer takes no height and is not drawn.
    private int heightAt(int index, boolean full) {
        FocusableRenderer cell = rendererAt(index);
        return cell != null ? cell.getHeight(full) : 0;
    }

    private FocusableRenderer rendererFor(String key) {
        if (renderersByKey.containsKey(key))
            return (FocusableRenderer) renderersByKey.get(key);
        else
            return null;
    }

    protected final int getFirstVisibleIndex() {
        int edge = 0;
        int index = 0;
        // Finds the first index whose running bottom edge passes scrollOffset. With heights
        // 20,20,20 and scrollOffset 25 it stops at index 1, and the second loop leaves
        // firstCellHidden at 25-20 = 5, the part of that cell above the top. Gaps are not
        // counted, nor are items with no registered renderer.
        for(; index < getItemCount() && (edge = edge+ heightAt(index, false)) <= scrollOffset; index++) ;
        edge = 0;
        int k = 0;
        for(; k < index; k++) {
            edge = edge+ heightAt(k, false);
        }

        firstCellHidden = scrollOffset - edge;
        return index;
    }

    protected final void drawContent() {
        if(renderers != null && renderers.size() > 0 && isEmpty() == false) {
            // Every cell is placed at the same x, worked out from the width of the first added
            // renderer.
            int cellWidth = ((FocusableRenderer) renderers.getAt(0)).getWidth(true);

            for(int i = 0; i < renderers.size(); i++) {
                ((FocusableRenderer) renderers.getAt(i)).setReferenceNode(this);
            }

            int x = ImageUtils.alignOffset(getPaddingX(), 0, getWidth(), cellWidth);
            // off-screen until the selected cell is laid out
            viewOffsetY = -1000;
            // A negative offset is clamped to 0, so content taller than the inner area starts at
            // the top and is shifted only by firstCellHidden.
            int y = ImageUtils.alignOffset(getPaddingY(), 0, getInnerHeight(), getContentHeight());
            if(y < 0)
                y = 0;

            int index = getFirstVisibleIndex();
            // Starting at y minus firstCellHidden makes the first cell begin partly above the top.
            // In the example above, cell 1 is drawn at -10.
            for(y = y - firstCellHidden; index < model.count() && y < getHeight(); index++) {
                // The selected cell only reserves its expanded height plus gap here. It is drawn
                // after the loop so it paints over its neighbours.
                if(selectedIndex == index && isVisible()) {
                    viewOffsetY = y;
                    y = y+ heightAt(index, true) + gap;
                    continue;
                }

                renderer = rendererAt(index);
                if(renderer != null) {
                    renderer.show(model.get(index), x, y, 1);
                    y = y+ renderer.getHeight(false) + gap;
                }
            }


            // renderer and cellHeight are fields reused by the overlap test below, so they must be
            // set before it.
            if(selectedIndex != -1) {
                renderer = rendererAt(selectedIndex);
                cellHeight = heightAt(selectedIndex, true);
            }

            // The selected cell is drawn only if its span overlaps 0..getHeight(). If the loop
            // never reached it, viewOffsetY is still -1000 and the test fails unless the cell is
            // taller than 1000.
            if(selectedIndex != -1 && renderer != null && isVisible() && (viewOffsetY + cellHeight) > 0 && viewOffsetY < getHeight()) {
                ProgramAssets selected = model.get(selectedIndex);
                // Bit 1 is always set and bit 2 marks visibility. Bits 4 and 8 mark the last and
                // first item. Unselected cells are drawn with mask 1 only.
                int mask = 1 | (isVisible() ? 2 : 0);
                mask = mask | (model.getLast() == selected ? 4 : 0);
                mask = mask | (model.getFirst() == selected ? 8 : 0);
                renderer.show(selected, viewOffsetX, viewOffsetY + animationOffset, mask);
            }

        }
    }

    /**
     * Forwards elapsed time to the node picked from the selected cell's renderer. It returns false
     * when there is no selection, renderer or node.
     */
    public final boolean update(int elapsed) {
        if(selectedIndex != -1) {
            renderer = rendererAt(selectedIndex);
            if(renderer != null) {
                Component node = renderer.pickNode(true);
                if(node != null)
                    return node.update(elapsed);
            }
        }
        return false;
    }

    public final boolean handleKeyEvent(int type, int keyCode) {
        boolean handled = false;
        if(isFocusable() == false || isVisible() == false)
            return false;

        Component node;
        if(selectedIndex != -1) {
            renderer = rendererAt(selectedIndex);
            if(renderer != null) {
                node = renderer.pickNode(true);
                if(node != null) {
                    // The list is the node's listener only for this one call, so anything the node
                    // fires while handling the key reaches this list.
                    node.setListener(this);
                    handled = node.handleKeyEvent(type, keyCode);
                    node.setListener(null);
                }
            }
        }
        if(!handled) {
            // While the scroller runs, prev, next and select keys are swallowed as handled and the
            // selection does not move.
            if(scroller.isRunning() == false) {
                if(handled)
                    return handled;

                // Only type == 0 is treated as navigation.
                if(type != 0)
                    return handled;

                if(keyCode == prevKey)
                    return moveSelection(-1);

                if(keyCode == nextKey)
                    return moveSelection(1);

                if(keyCode == selectKey) {
                    if(selectedIndex == -1) {
                        return handled;
                    } else {
                        fireItemSelected();
                        handled = true;
                    }
                } else if(keyCode == forwardKey) {
                    // The forward and backward actions fire but leave handled false, so the key is
                    // reported as unhandled.
                    fireAction(this, 1, "", getSelectedItem());
                    return handled;
                } else if(keyCode == backwardKey)
                    fireAction(this, -1, "", getSelectedItem());
            } else if(keyCode == prevKey || keyCode == nextKey || keyCode == selectKey)
                handled = true;
        }
        return handled;
    }

    /**
     * top is the sum of collapsed heights before the selection, and bottom adds its expanded
     * height; gaps are not counted. With heights 20,20, selected index 2 expanded to 40, extent 50
     * and scrollOffset 0, top is 40 and bottom 80 > 50, so scrollOffset becomes 30.
     */
    protected final void keepSelectedVisible() {
        if(selectedIndex != -1) {
            renderer = rendererAt(selectedIndex);
            if(renderer != null) {
                int extent = getViewExtent();
                int top = 0;
                int bottom = 0;
                if (this.selectedIndex != -1) {
                    int temp = 0;
                    for (int k = 0; k < this.selectedIndex; k++)
                        temp += this.heightAt(k, false);
                    top = temp;
                }
                bottom = top + renderer.getHeight(true);
                if(top < scrollOffset)
                    scrollOffset = top;
                if(bottom > scrollOffset + extent)
                    scrollOffset = bottom - extent;
            }
        }
    }

    /**
     * The target index comes from wrapIndex. If it equals the current selection, the result is
     * true only when wrap is set. Otherwise viewOffsetY is shifted by the old selection's
     * collapsed height before the new index is selected and scrolled into view.
     */
    private boolean moveSelection(int step) {
        if(model != null) {
            int index = wrapIndex(selectedIndex + step);
            if(index != selectedIndex) {
                if(selectedIndex != -1)
                    viewOffsetY += heightAt(selectedIndex, false);
                selectIndex(index);
                keepSelectedVisible();
                return true;
            }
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

    /**
     * For orientation 1 the walk starts at the drawn y of the first visible cell. Other
     * orientations start both target and edge at 0. Heights are summed from the first visible
     * index, with the selected cell at its expanded height and gaps not counted. It returns the
     * first index whose bottom passes target, or getItemCount() if none does. With firstCellHidden
     * 5, heights of 20 and a start of 0, y=10 falls in cell 1, which ends at 15.
     */
    protected final int indexAt(Point point) {
        int target = 0;
        int edge = 0;
        switch(orientation) {
            default:
                break;

            case 1:
                target = point.y;
                int start = ImageUtils.alignOffset(getPaddingY(), 0, getInnerHeight(), getContentHeight());
                if(start < 0)
                    start = 0;
                // The first cell starts its hidden top part above the top, as last drawn.
                start -= firstCellHidden;
                edge = start;
                break;
        }

        // Called after start is computed, so start uses the firstCellHidden left by the previous
        // layout pass, not the value recomputed here.
        int first = getFirstVisibleIndex();
        int index;
        for(index = first; index < getItemCount(); index++) {
            edge = edge+ heightAt(index, index == selectedIndex);
            if(edge > target)
                return index;
        }

        return index;
    }

}
