/*
 * Loads classpath resources as streams, bytes, images or text lines. Every name gets a leading
 * slash and is looked up through the runtime's class, so paths are absolute from the resource
 * root. Binary loads go through openResource and readAll, which copies a stream into a byte array
 * in 2048-byte chunks and then closes it. I/O failures are logged and come back as null rather
 * than as an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ResourceLoader
{
    // Splits the text into lines; lines starting with '#' are skipped
    public static Vector parseLines(final byte[] buffer, final String encoding) {
        String data = null;
        // An unsupported or failing encoding falls back to the platform default.
        if (encoding != null) {
            try {
                data = new String(buffer, encoding);
            }
            catch (Exception e) {
                data = new String(buffer);
            }
        }
        else {
            data = new String(buffer);
        }
        final Vector lines = new Vector();
        final StringBuffer line = new StringBuffer();
        try {
            final int count = data.length();
            // Set by a '#' at the start of a line; it swallows characters up to the next newline,
            // which then adds nothing.
            boolean comment = false;
            for (int i = 0; i < count; ++i) {
                final char ch;
                // Carriage returns are dropped, so CRLF and LF endings split alike.
                if ((ch = data.charAt(i)) == '\r') {
                    continue;
                }
                if (ch == '\n') {
                    if (comment) {
                        comment = false;
                    }
                    else if (line.length() > 0) {
                        if (line.charAt(0) != '#') {
                            lines.addElement(line.toString());
                        }
                        line.setLength(0);
                    }
                    else {
                        // Blank lines are kept as empty strings, e.g. "a\n\nb" gives "a", "", "b".
                        lines.addElement("");
                    }
                }
                else {
                    if (comment) {
                        continue;
                    }
                    if (ch == '#' && line.length() == 0) {
                        comment = true;
                    }
                    else {
                        line.append(ch);
                    }
                }
            }
            // The last line needs no trailing newline.
            if (line.length() > 0 && line.charAt(0) != '#') {
                lines.addElement(line.toString());
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return lines;
    }
    
    public static final byte[] readAll(final InputStream inputStream) {
        ByteArrayOutputStream bOutput = null;
        byte[] buffer = null;
        try {
            final byte[] data = new byte[2048];
            bOutput = new ByteArrayOutputStream();
            int length;
            while ((length = inputStream.read(data)) != -1) {
                bOutput.write(data, 0, length);
            }
            buffer = bOutput.toByteArray();
        }
        catch (IOException e) {
            // On a read failure the error is logged and null is returned; the input stream is
            // closed in every case.
            Log.logFatal(null, "IOUtils - readAll", e);
        }
        finally {
            if (bOutput != null) {
                try {
                    bOutput.close();
                }
                catch (IOException ex) {}
            }
            try {
                inputStream.close();
            }
            catch (IOException ex2) {}
        }
        return buffer;
    }
    
    public static InputStream openResource(final String filename) {
        final String path = resolvePath(filename);
        final InputStream stream;
        // A missing resource is logged and returned as null.
        if ((stream = Runtime.getRuntime().getClass().getResourceAsStream(path)) == null) {
            Log.logError(null, new StringBuffer().append("GUIHandler - Null input stream ").append(path).toString());
        }
        return stream;
    }
    
    public static Image loadImage(final String filename) {
        Image image = null;
        final String path = resolvePath(filename);
        // Appends ".png" unless the first '.' sits four characters from the end, e.g. "/a/logo"
        // becomes "/a/logo.png" while "/a/logo.jpg" is kept.
        final String imageName = (path.indexOf(46) != path.length() - 4) ? new StringBuffer().append(path).append(".png").toString() : path;
        try {
            image = Image.createImage(imageName);
        }
        catch (IOException e) {
            Log.logError(null, new StringBuffer().append("GUIHandler - loadImage error ").append(imageName).toString());
        }
        return image;
    }
    
    public static byte[] loadBinary(final String filename) {
        byte[] result = null;
        final InputStream ins;
        if ((ins = openResource(filename)) == null) {
            Log.logError(null, new StringBuffer().append("GUIHandler - loadBinaryData error ").append(filename).toString());
            return null;
        }
        try {
            result = readAll(ins);
        }
        catch (Throwable exc) {
            Log.logError(null, new StringBuffer().append("GUIHandler - loadBinaryData error ").append(filename).toString(), exc);
        }
        finally {
            // readAll already closes the stream; this close covers the case where readAll throws.
            try {
                ins.close();
            }
            catch (IOException ex) {}
        }
        return result;
    }
    
    private static String resolvePath(final String str) {
        // E.g. "img/a" becomes "/img/a"; a name that already starts with a slash is unchanged.
        return str.startsWith("/") ? str : ("/" + str);
    }
}
