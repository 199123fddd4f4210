/*
 * Multi-tap text entry for phone keypads that turns key codes into text and reports each change to
 * an InputField. On numeric pads, pressing a key starts a pending character, and pressing the same
 * key again cycles through that key's row in the current table. A different key, or a 1300 ms
 * pause seen by update, commits it. On a QWERTY pad (HandsetConfig.keypadType 2) characters are
 * appended directly. update also flips the cursor blink flag read by getTextWithIndicator.
 */
package unnamed;

import com.lorvozo.mat3.engine.Updater;

/**
 * Multi-tap text input driven by key codes, reporting changes to an InputField.
 */
public final class T9Input implements Updater
{
    /**
     * One of TYPE_T9, TYPE_NO_T9 or TYPE_EMAIL. Only TYPE_T9 cycles through a row; the others
     * append a row's last entry at once.
     */
    private int mode;
    /**
     * -1 when no character is pending; otherwise the entry of lastKey's row that is shown as the
     * pending character.
     */
    private int cycleIndex;
    /**
     * Key code of the last appended key, or 0 after a timeout commit; deletes leave it unchanged.
     */
    private int lastKey;
    /**
     * Milliseconds since the last press of a pending key, compared with 1300 in update.
     */
    private int pressTicks;
    private String text;

    private InputField listener;

    private int cursorPos = 0;

    /**
     * Rows indexed by keyToIndex: 0 to 9 for the digit keys, 10 for '*' and 11 for '#'. Only the
     * '*' row has two entries, so repeated '*' presses in multi-tap mode alternate between '.' and
     * '*'.
     */
    private static final char[][] KEY_TABLES = new char[][] {
        {'0', },
        {'1', },
        {'2', }, // 2:2
        {'3', }, // 3:3
        {'4', }, // 4:4
        {'5', }, // 5:5
        {'6', }, // 6:6
        {'7', }, // 7:7
        {'8', }, // 8:8
        {'9', }, // 9:9
        {'.', '*'},  // *
        {'#', }, // #
    };

    /**
     * Null until reset or setKeyTable runs, so one of them must be called before a pending
     * character is shown, cycled or committed.
     */
    private char[][] currentTable = null;


    public void setKeyTable(char[][] keyTable)
    {
        // Setting the same table again keeps the pending state; a new table drops any pending
        // character without committing it.
        if (keyTable == currentTable) return;
        cursorPos = 0;
        cycleIndex = -1;
        pressTicks = 0;
        currentTable = keyTable;
    }
    /**
     * Returns to the built-in table in TYPE_NO_T9 mode and drops any pending character; the text
     * is kept.
     */
    public void reset()
    {
        cursorPos = 0;
        cycleIndex = -1;
        pressTicks = 0;
        currentTable = KEY_TABLES;
        mode = TYPE_NO_T9;
    }

    private int idleTicks = 0;
    /**
     * Also gates the blink timer in update, and decides whether the cursor's off phase shows a
     * space or nothing.
     */
    private boolean spaceEnabled = true;
    private boolean blinkOn = true;

    public void setSpaceEnabled(boolean val)
    {
        spaceEnabled = val;
    }
    public void setBlinkEnabled(boolean val)
    {
        blinkOn = val;
    }

    public T9Input(InputField inputField)
    {
        mode = TYPE_T9;

        listener = inputField;
        text = "";
        cycleIndex = -1;

    }

    /**
     * idleTicks flips blinkOn after more than 700 ms. A pending key is committed once pressTicks
     * reaches 1300 ms, which also restarts the blink with the cursor shown. Always returns false.
     */
    public boolean update(int deltaTime) {
        if (spaceEnabled) {
            this.idleTicks += deltaTime;

            if (idleTicks > 700) {
                idleTicks = 0;
                blinkOn = !blinkOn;
                notifyBlink();
            }
        }

        if (cycleIndex > -1)
        {
            pressTicks += deltaTime;

            if (pressTicks >= 1300)
            {
                idleTicks = 0;
                blinkOn = true;
                // appendKey(0) adds the pending character and sets lastKey to 0, so the next press
                // of that same key starts a new character instead of cycling.
                appendKey(0);
                cycleIndex = -1;
            }
        }
        return false;
    }

    public boolean keyPressed(int key) {
        // QWERTY keypad
        if (HandsetConfig.keypadType == 2) {
            // Keys outside '0' to 'z' are rejected unless they are clear, return or '#', and all
            // three of those delete.
            if ((key < 48 || key > 122) && key != HandsetConfig.clearKeyCode && key != HandsetConfig.returnKeyCode && key != '#')
                return false;

            if (key == HandsetConfig.clearKeyCode || key == HandsetConfig.returnKeyCode || key == '#') {
                deleteLast();
            } else {
                // cycleIndex 0 hides the cursor in getTextWithIndicator until update's 1300 ms
                // timeout sets it back to -1.
                this.text += (char) key;
                cycleIndex = 0;
            }

            notifyChanged();

        } else {
            // TYPE_NO_T9 and TYPE_EMAIL accept only digits and the delete keys; TYPE_T9 also
            // accepts '*' (42).
            if (this.mode == TYPE_NO_T9 && ((key < 48 || key > 57) && key != HandsetConfig.clearKeyCode && key != HandsetConfig.returnKeyCode && key != '#')
                    || (this.mode == TYPE_EMAIL) && ((key < 48 || key > 57) && key != HandsetConfig.clearKeyCode && key != HandsetConfig.returnKeyCode && key != '#')
                    || (this.mode == TYPE_T9) && ((key < 48 || key > 57) && key != 42 && key != '#' && key != HandsetConfig.clearKeyCode && key != HandsetConfig.returnKeyCode && key != '#'))
            {
                return false;
            }

            // The first key, or a different key, deletes or appends. Repeating a key cycles in
            // multi-tap mode and appends again in the other modes.
            if (this.lastKey != key) {
                if (key == HandsetConfig.clearKeyCode || key == HandsetConfig.returnKeyCode || key == '#') {
                    this.deleteLast();
                } else {
                    this.appendKey(key);
                }
            } else if (mode == TYPE_T9) {
                int index = keyToIndex(lastKey);
                pressTicks = 0;
                // Wraps to entry 0 after the row's last entry, so on the '*' row the pending
                // character goes '.', '*', '.'. One-entry rows stay at entry 0.
                if (this.mode == TYPE_T9)
                    this.cycleIndex = this.cycleIndex < this.currentTable[index].length - 1 ? this.cycleIndex + 1 : 0;
                else
                    this.cycleIndex = this.currentTable[index].length - 1;

                notifyBlink();
            } else {
                this.appendKey(key);
            }
        }
        return true;
    }

    /**
     * In multi-tap mode a new key first commits the previous key's pending character, then starts
     * a pending character at entry 0. Other modes append the row's last entry at once, and key 0,
     * the timeout's commit, appends nothing there.
     */
    private void appendKey(int key)
    {
        boolean change = false;

        pressTicks = 0;
        if (mode == TYPE_T9)
        {
            if (cycleIndex > -1)
            {
                if (lastKey > 0)
                {
                    int index = keyToIndex(lastKey);
                    text += currentTable[index][cycleIndex];
                    change = true;
                    cycleIndex = 0;
                }
                else cycleIndex = -1;
            }
            else cycleIndex++;
        }
        else if (key != 0)
        {
            int index = keyToIndex(key);
            text += currentTable[index][currentTable[index].length-1];
            change = true;
        }

        lastKey = key;
        if (key != 0 && lastKey == 0 && cycleIndex == -1) cycleIndex = 0;

        if (change) notifyChanged();
    }

    /**
     * With a character pending, the first delete drops only that character; on a QWERTY pad it is
     * already the text's last. With empty text nothing happens, even if a character is pending.
     */
    private void deleteLast()
    {
        if (text.length() > 0)
        {
            if (cycleIndex == -1 || HandsetConfig.keypadType == 2) text = text.substring(0, text.length() - 1);
            else cycleIndex = -1;
            notifyChanged();
            if (listener != null) listener.syncCaption();
        }
    }

    /**
     * Committed text plus the pending character in multi-tap mode. A QWERTY pad has put it in the
     * text already.
     */
    public final String getDisplayText() {
        return this.cycleIndex > -1 && this.mode == TYPE_T9 && HandsetConfig.keypadType != 2 ? this.text + this.currentTable[keyToIndex(this.lastKey)][this.cycleIndex] : this.text;
    }

    /**
     * Shows the pending multi-tap character on a type 1 pad, and plain text while a QWERTY entry
     * is fresh. Otherwise it shows the text followed by '|' in the blink's on phase, and by a
     * space or nothing in its off phase.
     */
    public final String getTextWithIndicator() {
        // DTMF keypad
        if (this.cycleIndex > -1 && this.mode == TYPE_T9 && HandsetConfig.keypadType == 1)
            return this.text + this.currentTable[keyToIndex(this.lastKey)][this.cycleIndex];
        // QWERTY keypad
        else if (this.cycleIndex > -1 && this.mode == TYPE_T9 && HandsetConfig.keypadType == 2)
            return this.text;
        else if (blinkOn)
            return this.text + "|";
        else 
            return spaceEnabled?this.text + " ":this.text;
    }

    /**
     * Sends only the committed text; a pending character is not included.
     */
    private void notifyChanged() {
        if (listener != null) {
            listener.setCaption(text);
        }
    }
    private void notifyBlink() {
        if (listener != null) {
            getTextWithIndicator();
        }
    }
    /**
     * Replaces the committed text without touching a pending character or notifying the listener.
     * A null text throws NullPointerException, and cursorPos ends one below the length, so it is
     * -1 for an empty string.
     */
    public final void setText(String text)
    {
        this.text = text;
        cursorPos = text.length();
        cursorPos--;
    }



    private static final int TYPE_T9 = 0;
    private static final int TYPE_NO_T9 = 2;
    private static final int TYPE_EMAIL = 3;

    /**
     * On a QWERTY pad, returns the code itself for printable ASCII and -1 otherwise. On other pads
     * it maps '#' to 11, '*' to 10 and each digit to its value, and any other code to row 0.
     */
    private static int keyToIndex(int keyCode)
    {
        int index = -1;

        // QWERTY keypad
        if (HandsetConfig.keypadType == 2)
        {
            if (0x20 <= keyCode && keyCode <= 0x7e) {
                index = keyCode;
            }
        }
        else
        {
            switch (keyCode)
            {
                case 35: index = 11; break;
                case 42: index = 10; break;
                case 48: index = 0; break;
                case 49: index = 1; break;
                case 50: index = 2; break;
                case 51: index = 3; break;
                case 52: index = 4; break;
                case 53: index = 5; break;
                case 54: index = 6; break;
                case 55: index = 7; break;
                case 56: index = 8; break;
                case 57: index = 9; break;
                default:
                    return 0;
            }
        }

        return index;
    }
}
