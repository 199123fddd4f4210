package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which MicroEmulator does not have. The host has
 * no backlight, so it only keeps the level last asked for.
 */
public class DeviceControl {
    private static int lightLevel;

    public static void setLights(int num, int level) {
        lightLevel = level;
    }
}
