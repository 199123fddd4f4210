package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Stand-in for the device's JSR-135 VideoControl, which MicroEmulator does not have: only the
 * members this MIDlet calls. It goes on the JVM classpath beside the emulator.
 */
public interface VideoControl extends Control {

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

    void setVisible(boolean visible);

    int getDisplayX();

    int getDisplayY();

    int getDisplayWidth();

    int getDisplayHeight();

    int getSourceWidth();

    int getSourceHeight();

    byte[] getSnapshot(String imageType);
}
