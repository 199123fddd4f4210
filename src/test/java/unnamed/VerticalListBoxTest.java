package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

/** The list of cells of two sizes: its height, and where it draws its cells when scrolled. */
public class VerticalListBoxTest {

    static ThumbnailProvider thin() {
        return new ThumbnailProvider();
    }

    static ThumbnailProvider large() {
        OrderLine line = new OrderLine();
        ItemImage image = new ItemImage();
        image.setName("default");
        line.addAttribute(image);
        ThumbnailProvider item = new ThumbnailProvider();
        item.setItem(line);
        return item;
    }

    static VerticalListBox box(OrderedList model, Vector drawn) {
        VerticalListBox box = new VerticalListBox("box");
        box.setWidthConstraint(40, 1);
        box.setHeightConstraint(50, 1);
        box.layoutIfNeeded();
        // Thin cells are 20 high, 30 when chosen.
        box.addItem("thin", new FocusableRenderer(new ScrollListTest.Cell("thin", drawn, 40, 20),
                new ScrollListTest.Cell("thinChosen", drawn, 40, 30)));
        box.setModel(model);
        return box;
    }

    @Test
    public void onlyTheChosenCellCountsAtItsChosenHeight() {
        OrderedList model = new OrderedList();
        for (int i = 0; i < 3; i++) {
            model.add(thin());
        }
        VerticalListBox box = box(model, new Vector());
        box.setVisible(true);
        box.setSelectedIndex(1);
        assertEquals(20 + 30 + 20, box.getContentHeight());
    }

    @Test
    public void aListScrolledPartwayIntoACellDrawsItsHiddenTopAboveTheTopAndPassesCellsWithNoRenderer() {
        OrderedList model = new OrderedList();
        model.add(thin());
        model.add(thin());
        // A large cell has no renderer in this list: it takes no room and is not drawn.
        model.add(large());
        model.add(thin());
        model.add(thin());
        model.setSelectedIndex(-1);
        Vector drawn = new Vector();
        VerticalListBox box = box(model, drawn);
        box.scrollOffset = 25;
        box.drawContent();
        // Cell 1 spans 20 to 40: scrolled by 25, its top 5 are above the view.
        assertEquals(3, drawn.size());
        assertSame(model.get(1), ScrollListTest.item(drawn, 0));
        assertEquals(-5, ScrollListTest.at(drawn, 0, 1));
        assertSame(model.get(3), ScrollListTest.item(drawn, 1));
        assertEquals(15, ScrollListTest.at(drawn, 1, 1));
        assertEquals(35, ScrollListTest.at(drawn, 2, 1));
        assertEquals(3, box.indexAt(new Point(10, 20)));
    }
}
