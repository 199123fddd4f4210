package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The lists' drawing and touch: which items are drawn where, and what a touch does. */
public class ScrollListTest {

    /** A renderer node that draws nothing and records each item it is shown with and where. */
    static final class Cell extends Component {
        final Vector drawn;
        private ProgramAssets item;

        Cell(String name, Vector drawn, int width, int height) {
            super("spacer", name);
            this.drawn = drawn;
            setWidthConstraint(width, 1);
            setHeightConstraint(height, 1);
        }

        public Component createChild(String name) {
            Cell child = new Cell(name, drawn, getWidthConstraint().getValue(), getHeightConstraint().getValue());
            // Disabled, it is laid out but not painted, so no graphics are needed.
            child.setEnabled(false);
            return child;
        }

        public void applyResources(ProgramAssets resources) {
            item = resources;
        }

        public Style getSkin() {
            if (!isEnabled()) {
                drawn.addElement(new Object[] {item, new int[] {getX(), getY()}});
            }
            return null;
        }

        protected void drawContent() {
        }
    }

    static final class Item implements ProgramAssets {
        final int n;

        Item(int n) {
            this.n = n;
        }

        public String getText(String key) {
            return "item " + n;
        }

        public CachedImage getImage(String key) {
            return null;
        }
    }

    static OrderedList items(int count) {
        OrderedList model = new OrderedList();
        for (int i = 0; i < count; i++) {
            model.add(new Item(i));
        }
        return model;
    }

    static ScrollList list(int orientation, int width, int height, int cellWidth, int cellHeight, Vector drawn) {
        ScrollList list = new ScrollList("list", orientation);
        list.setWidthConstraint(width, 1);
        list.setHeightConstraint(height, 1);
        list.layoutIfNeeded();
        list.setRenderer(new FocusableRenderer(new Cell("cell", drawn, cellWidth, cellHeight), null));
        return list;
    }

    static ProgramAssets item(Vector drawn, int i) {
        return (ProgramAssets) ((Object[]) drawn.elementAt(i))[0];
    }

    static int at(Vector drawn, int i, int axis) {
        return ((int[]) ((Object[]) drawn.elementAt(i))[1])[axis];
    }

    @Test
    public void aHorizontalListScrolledAlongStartsAtTheItemItsWidthsReachAndIsTouchedThere() {
        Vector drawn = new Vector();
        // Items 40 wide and 20 high in a view 100 wide: the fifth item chosen, the list shows
        // items 4 to 6.
        ScrollList list = list(2, 100, 20, 40, 20, drawn);
        OrderedList model = items(10);
        list.setModel(model);
        list.setSelectedIndex(5);
        list.drawContent();
        assertEquals(4, ((Item) item(drawn, 0)).n);
        assertEquals(0, at(drawn, 0, 0));
        // The chosen item is drawn last, in its place.
        assertEquals(5, ((Item) item(drawn, drawn.size() - 1)).n);
        assertEquals(40, at(drawn, drawn.size() - 1, 0));
        assertEquals(5, list.indexAt(new Point(45, 5)));
        assertEquals(6, list.indexAt(new Point(85, 5)));
    }

    @Test
    public void aCenteredWrappingListOfFewItemsDrawsOnlyItsItemsOverSeveralLaps() {
        Vector drawn = new Vector();
        // Two items 10 high in a view 100 high: the rows above and below go round the list
        // several times.
        ScrollList list = list(1, 40, 100, 40, 10, drawn);
        list.setWrap(true);
        list.setCentered(true);
        list.setModel(items(2));
        list.setVisible(true);
        list.drawContent();
        assertEquals(11, drawn.size());
        for (int i = 0; i < drawn.size(); i++) {
            assertNotNull("row " + i, item(drawn, i));
        }
    }

    @Test
    public void aTouchBelowTheLastItemSelectsNothingAndAListWithNoModelTakesALift() {
        Vector drawn = new Vector();
        ScrollList list = list(1, 40, 100, 40, 20, drawn);
        OrderedList model = items(2);
        list.setModel(model);
        list.setSelectedIndex(1);
        list.drawContent();
        // The two items end at 40: a press at 80 is past them.
        assertEquals(2, list.indexAt(new Point(10, 80)));
        list.handleScreenEvent(0, new Point(10, 80));
        assertEquals(1, list.getSelectedIndex());
        list.handleScreenEvent(0, new Point(10, 5));
        assertEquals(0, list.getSelectedIndex());

        // A list with its renderer and no model yet takes a touch and its lift.
        ScrollList empty = list(1, 40, 100, 40, 20, drawn);
        assertTrue(empty.handleScreenEvent(0, new Point(10, 5)));
        assertTrue(empty.handleScreenEvent(1, new Point(10, 5)));
    }
}
