package com.huawei.hms.ads;

import android.content.Context;

/**
 * Stand-in for the HMS Ads SDK's entry point: init remembers the app that initialised the SDK.
 */
public class HwAds {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** For runs and tests: whether the app of this context has initialised the SDK. */
    public static boolean isInitialized(Context context) {
        return appContext == context.getApplicationContext();
    }
}
