/*
 * Abstract font for measuring and drawing text, plus helpers built on it: getMatchingBracket pairs
 * bracket characters, and wrapText splits text into lines that fit a width as measured by
 * stringWidth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextFont {
    public abstract int getHeight();

    public abstract int charWidth(char ch);

    public abstract int stringWidth(String text);

    public abstract void drawString(Graphics g, String text, int x, int y);

    public abstract void drawBidiString(Graphics g, String text, int x, int y);

    public abstract void drawChar(Graphics g, char text, int x, int y);

    public static char getMatchingBracket(char ch) {
        // Each of the six bracket characters maps to its partner, so a second call gives back the
        // original; any other character comes back unchanged.
        switch (ch) {
            case '(':
                return ')';
            case ')':
                return '(';
            case '[':
                return ']';
            case ']':
                return '[';
            case '{':
                return '}';
            case '}':
                return '{';
            default:
                return ch;
        }
    }

    public final ObjectList wrapText(String text, int maxWidth) {
        ObjectList items = new ObjectList();
        if (StringUtils.trimToNull(text) != null) {
            String delim = "\n";
            // A literal backslash followed by n is turned into a real newline before wrapping.
            String filteredText = StringUtils.replaceAll(text, "\\n", "\n");
            int lastWordIndex = 0;
            int lastBreakIndex = 0;
            // Starting at 1 means the first character is never taken as a break point, though it
            // still counts in the measured width.
            int index = 1;
            for (; index < filteredText.length(); ++index) {
                if ((filteredText.charAt(index) == ' ') || (filteredText.charAt(index) == '\n')) {
                    lastWordIndex = index;
                }

                // The width covers the current line up to and including this character.
                int lineWidth = stringWidth(filteredText.substring(lastBreakIndex, index + 1));
                boolean addNewLines = false;
                if (filteredText.charAt(index) == delim.charAt(0)) {
                    addNewLines = true;
                } else if (lineWidth > maxWidth) {
                    addNewLines = true;
                }

                if (addNewLines) {
                    // No space or newline since the last break, so the line is cut just before
                    // this character, which then starts the next line.
                    if (lastWordIndex == lastBreakIndex) {
                        String line = filteredText.substring(lastBreakIndex, index);
                        if (line.startsWith(delim)) {
                            line = line.substring(1);
                        }
                        items.add(line);
                        lastBreakIndex = lastWordIndex = index;
                    } else {
                        if (lastWordIndex > lastBreakIndex) {
                            String line = filteredText.substring(lastBreakIndex, lastWordIndex);
                            if (line.startsWith(delim)) {
                                line = line.substring(1);
                            }
                            items.add(line);
                            // The next line starts just after the space or newline that ended this
                            // one.
                            lastBreakIndex = ++lastWordIndex;
                        } else {
                            items.add("");
                            while (((index + 1) < filteredText.length())
                                    && (filteredText.charAt(index) == delim.charAt(0))) {
                                items.add("");
                                ++index;
                            }
                            lastWordIndex = index;
                            lastBreakIndex = index;
                        }
                    }
                }
            }

            // Whatever follows the last break becomes the final line; a one-character text skips
            // the loop and ends up here whole.
            if (index - lastBreakIndex >= 1) {
                String line = filteredText.substring(lastBreakIndex, index);
                // A line can start with a newline when two newlines are adjacent: ab, newline,
                // newline, cd gives "ab", then an empty line, then a final piece that is a newline
                // followed by cd, stripped here to "cd".
                if (line.startsWith(delim)) {
                    line = line.substring(1);
                }
                items.add(line);
            }
        }
        return items;
    }
}
