package com.huawei.hms.jos;

import android.app.Activity;

/**
 * Stand-in for the HMS game service's entry point.
 */
public final class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }
}
