/*
 * A kXML parser is wrapped so that an XML stream can be walked tag by tag, with the text and typed
 * attributes of the current element available along the way. currentEvent holds the last parser
 * event, and tagOpen records whether that event has already been consumed: when it is true, the
 * next navigation call advances the parser first, and when it is false, the call reuses the
 * current event. advanceToTag and getText clear tagOpen so that a declined tag or a missing text
 * is examined again instead of being skipped. The navigation methods log parse errors and return
 * null or false instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlTagReader {

    private XmlPullParser parser;
    private InputStream stream;
    private int currentEvent;
    private boolean tagOpen;

    /**
     * An error while setting up the parser is rethrown as an IOException without the parser's
     * message. tagOpen starts true, so the first navigation call advances to the first event.
     */
    public XmlTagReader(InputStream is, String encoding, int maxElements) throws IOException {
        stream = is;
        parser = new KXmlParser();
        try {
            parser.setInput(is, encoding);
        } catch (XmlPullParserException e) {
            throw new IOException("Error reading XML stream");
        }
        tagOpen = true;
    }

    /**
     * This closes the stream passed to the constructor and ignores any failure while closing it.
     */
    public final void close() {
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Skips to the next START_TAG or END_DOCUMENT; only START_TAG gives a name. Null is returned at
     * END_DOCUMENT and on a logged parse error.
     */
    public final String nextTag() {
        String result = null;
        try {
            // The parser always advances at least once, whatever tagOpen says, so a start tag that
            // advanceToTag declined is passed over here.
            currentEvent = parser.next();
            while (currentEvent != XmlPullParser.END_DOCUMENT && currentEvent != XmlPullParser.START_TAG) {
                currentEvent = parser.next();
            }
            if (currentEvent == XmlPullParser.START_TAG) {
                result = parser.getName();
                tagOpen = true;
            }
        } catch (Exception e) {
            Log.logFatal(this, "nextTag", e);
        }
        return result;
    }

    /**
     * This returns the name of the next start tag that comes before the end tag named parent, or
     * null at that end tag, at the document end or on an error. Nested tags count as well. For
     * example, with <a><b/></a> and the reader on <a>, a call with "a" returns "b", and the next
     * call passes </b>, reaches </a> and returns null.
     */
    public final String nextChildTag(String parent) {
        String result = null;
        try {
            // When tagOpen is false, the current event is reused, so a start tag that advanceToTag
            // declined is returned here without advancing.
            if (tagOpen) {
                currentEvent = parser.next();
            }

            while (currentEvent != XmlPullParser.END_DOCUMENT
                    && currentEvent != XmlPullParser.START_TAG) {
                // closing tag of the parent ends the search
                if (currentEvent == XmlPullParser.END_TAG && parser.getName().equals(parent)) {
                    // tagOpen stays true so that the next call moves past this end tag.
                    tagOpen = true;
                    return null;
                }
                currentEvent = parser.next();
            }
            if (currentEvent == XmlPullParser.START_TAG) {
                result = parser.getName();
                tagOpen = true;
            }
        } catch (Exception e) {
            Log.logFatal(this, new StringBuffer().append("nextTag (parent: ").append(parent).append(")").toString(), e);
        }
        return result;
    }

    /**
     * True only when the next start tag has exactly this name; a null tag never matches. On a
     * mismatch tagOpen becomes false, so the next call checks the same tag again without
     * advancing.
     */
    public final boolean advanceToTag(String tag) {
        boolean result = false;
        try {
            if (tagOpen) {
                currentEvent = parser.next();
                while (currentEvent != XmlPullParser.END_DOCUMENT
                        && currentEvent != XmlPullParser.START_TAG) {
                    currentEvent = parser.next();
                }
            }
            // At the document end, currentEvent is END_DOCUMENT, so the result stays false and
            // tagOpen keeps its previous value.
            if (currentEvent == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (tag != null && tag.equals(name)) {
                    result = true;
                    tagOpen = true;
                } else {
                    tagOpen = false;
                }
            }
        } catch (Exception e) {
            Log.logFatal(this, new StringBuffer().append("nextTag ").append(tag).toString(), e);
        }
        return result;
    }

    /**
     * Text exists only for a current START_TAG of a non-empty element. Reading it advances the parser
     * one event; a null text clears tagOpen so the next call does not advance again.
     */
    public final String getText() {
        String result = null;
        try {
            // For an empty element such as <x/>, nothing is read, and null is returned without
            // changing tagOpen.
            if (!parser.isEmptyElementTag()) {
                switch (currentEvent) {
                    case XmlPullParser.START_TAG:
                        // The parser moves to the event after the start tag, but currentEvent is
                        // not updated. For <x>abc</x> that event is the text "abc". For
                        // <x><y/></x> it is a start tag, for which getText gives null in the
                        // XmlPull API.
                        parser.next();
                        result = parser.getText();
                        // When the text is null, clearing tagOpen makes the next call examine the
                        // nested start tag the parser now sits on, instead of stepping past it.
                        if (result == null) {
                            tagOpen = false;
                        }
                        break;
                    default:
                        Log.logDebug(this, new StringBuffer().append("getText unknown tag type: ").append(currentEvent).toString());
                        break;
                }
            }
        } catch (Exception e) {
            Log.logFatal(this, "getText", e);
        }
        return result;
    }

    /**
     * The attribute is read from the current start tag with no namespace, and null is returned
     * when it is absent.
     */
    public final String getAttribute(String name) {
        return parser.getAttributeValue(null, name);
    }

    /**
     * A leading "#" means hexadecimal, so "#1F" gives 31, while "42" gives 42. A missing attribute
     * gives 0. Malformed text, or a value too large for an int such as "#FFFFFFFF", throws
     * NumberFormatException to the caller.
     */
    public final int getIntAttribute(String name) {
        int result = 0;
        String attributeValue = parser.getAttributeValue(null, name);
        if (attributeValue != null) {
            if (attributeValue.startsWith("#")) {
                String s = attributeValue.substring(1);
                result = Integer.parseInt(s, 16);
            } else {
                result = Integer.parseInt(attributeValue);
            }
        }
        return result;
    }

    /**
     * The rules are the same as for getIntAttribute but with a long, so "#10" gives 16 and a
     * missing attribute gives 0.
     */
    public final long getLongAttribute(String name) {
        long result = 0;
        String attributeValue = parser.getAttributeValue(null, name);
        if (attributeValue != null) {
            if (attributeValue.startsWith("#")) {
                String s = attributeValue.substring(1);
                result = Long.parseLong(s, 16);
            } else {
                result = Long.parseLong(attributeValue);
            }
        }
        return result;
    }

    /**
     * The comparison ignores case, so "TRUE", "Yes", "on", "y" and "1" all give true. Any other
     * value, and a missing attribute, gives false.
     */
    public final boolean getBooleanAttribute(String name) {
        boolean result = false;
        String attributeValue = parser.getAttributeValue(null, name);
        if (attributeValue != null) {
            attributeValue = attributeValue.toLowerCase();
            if (attributeValue.equals("true") || attributeValue.equals("yes") || attributeValue.equals("on") || attributeValue.equals("y") || attributeValue.equals("1")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * This must be called while the parser is on a start tag. There, the names come back in the
     * parser's attribute order, or as an empty array when there are none. Anywhere else,
     * getAttributeCount returns -1, and the array allocation throws NegativeArraySizeException.
     */
    public final String[] getAttributeNames() {
        String[] result = new String[parser.getAttributeCount()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = parser.getAttributeName(i);
        }
        return result;
    }
}
