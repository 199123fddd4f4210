package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Keys typed into a field whose caption lock is taken off again. */
public class InputFieldTest {

    @Test
    public void anUnlockedFieldTypesWithItsCharMap() throws Exception {
        KeyMapResources map = new KeyMapResources();
        map.parse("KEYMAP=30|31|32,61,62,63|33,64,65,66|34|35|36|37|38|39|2A|23".getBytes("UTF-8"));
        map.loadKeyMap();
        AppRegistry.registerLanguage("InputFieldTest", map);

        InputField field = new InputField("field");
        field.setFilter("InputFieldTest");
        field.setVisible(true);
        field.lockCaption(true);
        field.lockCaption(false);
        // multi-tap: 2, 2 picks 'a', and 3 commits it
        field.handleKeyEvent(0, '2');
        field.handleKeyEvent(0, '2');
        field.handleKeyEvent(0, '3');
        assertEquals("a", field.getText());
    }
}
