package com.unity3d.player.utils;

/**
 * The game's native ad settings.
 */
public class Contants {
    /** Milliseconds between native ad loads. */
    private static final int HONOR_NATIVE_TIME = 30000;
    /** The native ad slot id that the ad service serves this game under. */
    private static final String HONOR_NATIVE_ID = "native_ad_slot";

    public static int getHonor_Native_Time() {
        return HONOR_NATIVE_TIME;
    }

    public static String getHonor_NativeID() {
        return HONOR_NATIVE_ID;
    }
}
