/*
 * Turns the text into UTF-8 bytes and builds the encoded result in one pass over them; the class
 * keeps no state, so encode can be called in any order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Encodes query values for URLs: letters, digits and "-_.*" stay, a space becomes '+', and every
 * other UTF-8 byte becomes %XX.
 */
final class UrlEncoder {
    private static final String HEX = "0123456789ABCDEF";

    static String encode(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is unsupported, the platform's default charset is used, so the same text
            // can encode differently.
            bytes = text.getBytes();
        }
        StringBuffer buffer = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a signed byte into 0..255: byte -61 becomes 195, so the shifts below
            // index HEX within 0..15.
            int b = bytes[i] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) != -1) {
                buffer.append((char) b);
            } else if (b == ' ') {
                buffer.append('+');
            } else {
                // For 195, 195 >> 4 = 12 gives 'C' and 195 & 15 = 3 gives '3', so "%C3".
                buffer.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
            }
        }
        return buffer.toString();
    }
}
