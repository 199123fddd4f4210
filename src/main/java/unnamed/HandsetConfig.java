/*
 * Holds device settings as static fields: key codes, screen size, media folders, supported media
 * types and ignored keys. The static block sets the defaults. initialize then overrides them from
 * application parameters and from a per-handset properties file named by the handset_config
 * parameter; when both give the same name, the file value wins. initialize must run before
 * isIgnoredKey, because the ignored-key array is null until then. rootChanged is the only instance
 * method, and it keeps the shared root-path list in step with file system events.
 */
package unnamed;

import com.lorvozo.mat3.engine.ApplicationMidlet;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.file.FileSystemListener;
import javax.microedition.media.Manager;

public class HandsetConfig implements FileSystemListener {
    /** J2ME Fire Key Code */
    public static int fireKeyCode;

    /** J2ME Up Key Code */
    public static int upKeyCode;

    /** J2ME Down Key Code */
    public static int downKeyCode;

    /** J2ME Left Key Code */
    public static int leftKeyCode;

    /** J2ME Right Key Code */
    public static int rightKeyCode;

    /** J2ME Left Soft Key Code */
    public static int leftSoftKeyCode;

    /** J2ME Right Soft Key Code */
    public static int rightSoftKeyCode;

    /** J2ME Clear Key Code */
    public static int clearKeyCode;

    /** J2ME Return Key Code */
    public static int returnKeyCode;

    /** Apply correction to alpha key codes */
    public static boolean alphaCorrection;

    /** Create RGB image instead of native image */
    public static boolean createRgbImage;

    private static boolean initialized;

    private static boolean jpegSupported;

    private static int screenWidth;

    /**
     * Shared by every caller; rootChanged adds and removes entries as roots appear and vanish.
     */
    private static ObjectList rootPaths;
    /**
     * Slots are 0 audio, 1 tones and 2 video, as filled by initialize; mcFolders uses the same
     * order.
     */
    private static String[] folders;
    private static String[] mcFolders;
    private static PropertyFile handsetProperties;
    /**
     * Maps each media protocol name to the String[] of content types that Manager reports for it.
     */
    private static Hashtable protocolContentTypes;
    private static ObjectList audioExtensions;
    private static ObjectList videoExtensions;
    private static int[] ignoredKeyCodes;

    private static int screenHeight;

    public static int keypadType;

    public static int keyAltOn;
    public static int keyAltOff;

    private static boolean legacyMode;

    private static HandsetConfig instance;

    private HandsetConfig() {
    }

    /**
     * Looks the name up first in the application parameters, then in the handset file, so the file
     * value replaces the parameter when both exist; defaultValue is returned only when neither has
     * the name.
     */
    private static String getParameterString(String name, String defaultValue) {
        boolean found = false;
        String value = null;
        String parameter;
        if ((parameter = ApplicationMidlet.getParameter(name)) != null) {
            found = true;
            value = parameter;
        }
        String fileValue;
        if (handsetProperties != null && (fileValue = handsetProperties.getProperty(name)) != null) {
            found = true;
            value = fileValue;
        }
        if (found) {
			return value;
		} else {
			return defaultValue;
		}
    }

    /**
     * Same lookup order as getParameterString, but an entry that fails Integer.parseInt is skipped
     * with a warning. Example: parameter "5" and file "abc" give 5; parameter "abc" with no file
     * gives defaultValue.
     */
    private static int getParameterInt(String name, int defaultValue) {
        boolean found = false;
        int value = 0;
        String parameter;
        if ((parameter = ApplicationMidlet.getParameter(name)) != null) {
            try {
                value = Integer.parseInt(parameter);
                found = true;
            } catch (NumberFormatException nfe) {
                Log.logWarning(HandsetConfig.class, (new StringBuffer()).append("getting ").append(name)
                        .toString());
            }
        }
        String fileValue;
        if (handsetProperties != null && (fileValue = handsetProperties.getProperty(name)) != null) {
            try {
                value = Integer.parseInt(fileValue);
                found = true;
            } catch (NumberFormatException nfe) {
                Log.logWarning(HandsetConfig.class, (new StringBuffer()).append("getting ").append(name)
                        .toString());
            }
        }
        if (found) {
			return value;
		} else {
			return defaultValue;
		}
    }

    /**
     * A found entry is true only if it equals "true" ignoring case; any other text, such as "yes",
     * yields false rather than the default.
     */
    private static boolean getParameterBoolean(String name, boolean defaultValue) {
        boolean found = false;
        boolean value = false;
        String parameter;
        if ((parameter = ApplicationMidlet.getParameter(name)) != null) {
            found = true;
            value = parameter.toLowerCase().equals("true");
        }
        String fileValue;
        if (handsetProperties != null && (fileValue = handsetProperties.getProperty(name)) != null) {
            found = true;
            value = fileValue.toLowerCase().equals("true");
        }
        if (found) {
			return value;
		} else {
			return defaultValue;
		}
    }

    /**
     * Can run more than once: each call re-reads every setting, uses the current field values as
     * defaults, and rebuilds the protocol and extension tables.
     */
    public static void initialize() {
        if (instance == null) {
            instance = new HandsetConfig();
        }
        Log.logInfo(HandsetConfig.class, " ===== Initializing Handset configuration");
        String handsetConfig = ApplicationMidlet.getParameter("handset_config");
        if (handsetConfig != null) {
        	// Opens the classpath resource /properties/handset/<name>.properties; if the parameter
        	// or the resource is missing, handsetProperties keeps its previous value and only
        	// parameters apply.
        	InputStream handsetConfigStream = ResourceLoader.openResource((new StringBuffer()).append("/properties/handset/")
                    .append(handsetConfig).append(".properties").toString());
            if (handsetConfigStream != null) {
                handsetProperties = new PropertyFile(handsetConfigStream);
            }
        }
        String keypad;
        // keypadType becomes 2 only for "qwerty" in any letter case; otherwise it keeps its
        // current value, which is 1 by default.
        if ((keypad = getParameterString("j2me_keypad", "")) != null && keypad.toLowerCase().equals("qwerty")) {
            keypadType = 2;
        }
        // Each key code falls back to its current value, so the static block's defaults survive
        // when nothing is configured.
        fireKeyCode = getParameterInt("bwb_j2me_fire_key_code", fireKeyCode);
        upKeyCode = getParameterInt("bwb_j2me_up_key_code", upKeyCode);
        downKeyCode = getParameterInt("bwb_j2me_down_key_code", downKeyCode);
        leftKeyCode = getParameterInt("bwb_j2me_left_key_code", leftKeyCode);
        rightKeyCode = getParameterInt("bwb_j2me_right_key_code", rightKeyCode);
        leftSoftKeyCode = getParameterInt("j2me_left_softkey_code", leftSoftKeyCode);
        rightSoftKeyCode = getParameterInt("j2me_right_softkey_code", rightSoftKeyCode);
        returnKeyCode = getParameterInt("j2me_return_key_code", returnKeyCode);
        clearKeyCode = getParameterInt("j2me_clear_key_code", clearKeyCode);
        screenWidth = getParameterInt("j2me_screen_width", screenWidth);
        keyAltOn = getParameterInt("j2me_key_alt_on", keyAltOn);
        keyAltOff = getParameterInt("j2me_key_alt_off", keyAltOff);
        screenHeight = getParameterInt("j2me_screen_height", screenHeight);
        alphaCorrection = getParameterBoolean("bwb_j2me_alpha_correction", alphaCorrection);
        createRgbImage = getParameterBoolean("bwb_j2me_create_rgb_image", createRgbImage);
        // The current user agent is the default, so it changes only when bwb_user_agent is set.
        ApplicationMidlet.setUserAgent(getParameterString("bwb_user_agent", ApplicationMidlet.getUserAgent()));
        // Folders default to the file connection system properties; index 2 is video and index 1
        // is tones, not the order of these lines.
        folders[0] = getParameterString("fs_audio_folder", System.getProperty("filecon.dir.music"));
        folders[2] = getParameterString("fs_video_folder", System.getProperty("filecon.dir.videos"));
        folders[1] = getParameterString("fs_tones_folder", System.getProperty("filecon.dir.tones"));
        mcFolders[0] = getParameterString("fs_mc_audio_folder", null);
        mcFolders[2] = getParameterString("fs_mc_video_folder", null);
        mcFolders[1] = getParameterString("fs_mc_tones_folder", null);
        // Streaming counts as supported when the platform lists any content type for rtsp.
        String protocols[] = Manager.getSupportedContentTypes("rtsp");
        boolean streaming = false;
        if (protocols != null && protocols.length != 0) {
            streaming = true;
        }
        getParameterBoolean("streaming_supported", streaming);
        jpegSupported = getParameterBoolean("jpeg_supported", jpegSupported);
        // Each comma-separated entry is parsed on its own; an entry that fails leaves its slot at
        // 0, the int array default, so key code 0 is then matched by isIgnoredKey.
        String codes[] = StringUtils.split(getParameterString("bwb_j2me_ignored_key_codes", ""), ",");
        ignoredKeyCodes = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            try {
                String code = codes[i];
                ignoredKeyCodes[i] = Integer.parseInt(code);
            } catch (Exception ex) {
                Log.logWarning(HandsetConfig.class, (new StringBuffer()).append("exception in parsing ")
                        .append(codes[i]).toString());
            }
        }

        // -1 is the unset mark from the static block; either dimension still at -1 only logs a
        // warning and does not stop initialization.
        if (screenWidth == -1 || screenHeight == -1) {
            Log.logWarning(HandsetConfig.class, (new StringBuffer()).append(
                    "Screen dimensions not initialized path=").append(handsetConfig).toString());
        } else {
            Log.logInfo(HandsetConfig.class, (new StringBuffer()).append("Screen size loaded w=")
                    .append(screenWidth).append(" h=").append(screenHeight).toString());
        }
        protocolContentTypes = new Hashtable();
        // A null content type asks Manager for every protocol the platform supports.
        protocols = Manager.getSupportedProtocols(null);
        for (int i = 0; i < protocols.length; i++) {
            String contentTypes[] = Manager.getSupportedContentTypes(protocols[i]);
            protocolContentTypes.put(protocols[i], contentTypes);
            Log.logDebugLib(HandsetConfig.class, (new StringBuffer()).append("Media protocol '")
                    .append(protocols[i]).append("' content types='")
                    .append(StringUtils.join(contentTypes, "','")).append("'").toString());
        }

        // get returns null when no file protocol is listed, and null fails instanceof, so the
        // array stays empty and no extensions are collected.
        Object fileTypes = protocolContentTypes.get("file");
        String fileContentTypes[] = new String[0];
        if (fileTypes instanceof String[]) {
            fileContentTypes = (String[]) fileTypes;
        }
        audioExtensions = new ObjectList(10, 2, false);
        videoExtensions = new ObjectList(10, 2, false);
        // Content types that MimeTypes cannot map are skipped; audio and video are told apart only
        // by the prefix of the type string.
        for (int i = 0; i < fileContentTypes.length; i++) {
            String contentType = fileContentTypes[i];
            String extension;
            if ((extension = MimeTypes.extensionFor(contentType)) != null) {
                if (contentType.startsWith("audio")) {
                    if (audioExtensions.add(extension)) {
                        Log.logDebugLib(HandsetConfig.class, (new StringBuffer())
                                .append("Audio extension added '").append(extension).append("'").toString());
                    }
                } else if (contentType.startsWith("video") && videoExtensions.add(extension)) {
                    Log.logDebugLib(HandsetConfig.class, (new StringBuffer())
                            .append("Audio extension added '").append(extension).append("'").toString());
                }
            }
        }
    }

    /**
     * Overrides whatever initialize loaded; the getters return these values until the next call or
     * the next initialize.
     */
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        Log.logDebug(HandsetConfig.class, (new StringBuffer()).append("Screen size changed w=")
                .append(screenWidth).append(" h=").append(screenHeight).toString());
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * States other than ROOT_ADDED and ROOT_REMOVED are ignored.
     */
    public void rootChanged(int state, String path) {
        switch (state) {
            case FileSystemListener.ROOT_ADDED:
                rootPaths.add(path);
                break;

            case FileSystemListener.ROOT_REMOVED:
                rootPaths.remove(path);
                break;
        }
    }

    /**
     * Linear scan of the configured codes; needs initialize to have run first, because before that
     * the array is null.
     */
    public static boolean isIgnoredKey(int keyCode) {
        boolean ret = false;
        for (int i = 0; i < ignoredKeyCodes.length; i++) {
            if (ignoredKeyCodes[i] == keyCode) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    public static void setLegacyMode(boolean value) {
        legacyMode = value;
    }

    static {
        // Default key codes, kept when no parameter or handset file sets them.
        fireKeyCode = 8;
        rightKeyCode = 5;
        leftKeyCode = 2;
        downKeyCode = 6;
        upKeyCode = 1;
        leftSoftKeyCode = -6;
        rightSoftKeyCode = -7;
        clearKeyCode = -8;
        returnKeyCode = -11;
        initialized = false;
        // -1 marks the screen size as unknown until a parameter or setScreenSize supplies it.
        screenWidth = -1;
        rootPaths = new ObjectList();
        folders = (new String[] { null, null, null });
        mcFolders = (new String[] { null, null, null });
        ignoredKeyCodes = null;
        screenHeight = -1;
        keypadType = 1;
        keyAltOn = 0x1010001;
        keyAltOff = 0x1010000;
        legacyMode = false;
        jpegSupported = true;
    }
}
