/*
 * Static entry points take the caller, often a Class, and a message, plus an optional Throwable.
 * Callers still build their message strings before each call.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Logging facade. Output is disabled in this build, so every log method is empty.
 */
public final class Log {
    /**
     * Parallel arrays indexed by level number: index 0 is Special through index 6 DebugLib, so
     * level 3 maps to code "w" and name Warning.
     */
    private static final String[] levelCodes = new String[] { "s", "f", "e", "w", "i", "d", "D"};
    private static final String[] levelNames = new String[] { "Special", "Fatal", "Error", "Warning", "Info", "Debug", "DebugLib" };
    public static int level;
    public static boolean enabled;

    public static void setDisplay(Display display) {
    }

    public static void setDisplayable(Displayable displayable) {
    }

    /**
     * Always sets the level to 1, whatever value is passed.
     */
    public static void setLogLevel(int loglevel) {
        level = 1;
    }

    public static void onPlaybackStopped() {
    }

    public static void logDebug(Object object, String s) {
    }

    public static void logDebugLib(Object object, String s) {
    }

    public static void logInfo(Object object, String s) {
    }

    public static void logFatal(Object object, String s) {
    }

    public static void logWarning(Object object, String s) {
    }

    public static void logError(Object object, String s) {
    }

    public static void logDebug(Object object, String s, Throwable throwable) {
    }

    public static void logDebugLib(Object object, String s, Throwable throwable) {
    }

    public static void logInfo(Object object, String s, Throwable throwable) {
    }

    public static void logWarning(Object object, String s, Throwable throwable) {
    }

    public static void logError(Object object, String s, Throwable throwable) {
    }

    public static void logFatal(Object object, String s, Throwable throwable) {
    }

    static {
        // The level starts at 3, Warning in the tables above, with enabled false; any setLogLevel
        // call then forces it to 1.
        level = 3;
        enabled = false;
    }
}
