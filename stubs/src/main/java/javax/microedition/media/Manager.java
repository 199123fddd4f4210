package javax.microedition.media;

import java.io.IOException;

/**
 * Stand-in for the device's media Manager, for MicroEmulator, whose own Manager returns no player for a
 * locator. On the JVM classpath ahead of the emulator's jars it hands out a {@link StreamPlayer} for the
 * rtsp:// and http:// streams the catalog server gives; it decodes and shows nothing. Only the members
 * the MIDlet calls.
 */
public final class Manager {
    private static final String[] PROTOCOLS = { "rtsp", "http" };
    private static final String[] CONTENT_TYPES = { "video/3gpp", "video/mp4" };

    public static String[] getSupportedContentTypes(String protocol) {
        if (protocol == null || supports(protocol)) {
            return CONTENT_TYPES;
        }
        return new String[0];
    }

    public static String[] getSupportedProtocols(String contentType) {
        return PROTOCOLS;
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException("locator is null");
        }
        int colon = locator.indexOf("://");
        if (colon < 0 || !supports(locator.substring(0, colon))) {
            throw new MediaException("unsupported locator " + locator);
        }
        return new StreamPlayer(locator);
    }

    private static boolean supports(String protocol) {
        for (int i = 0; i < PROTOCOLS.length; i++) {
            if (PROTOCOLS[i].equals(protocol)) {
                return true;
            }
        }
        return false;
    }
}
