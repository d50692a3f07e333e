package com.huawei.hms.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the HMS app information of a download ad: its six elements and the addresses of
 * its pages.
 */
public class AppInfo {
    private final String developerName;
    private final String versionName;
    private final String packageName;
    private final String permissionUrl;
    private final String privacyUrl;

    public AppInfo(String developerName, String versionName, String packageName, String permissionUrl,
            String privacyUrl) {
        this.developerName = developerName;
        this.versionName = versionName;
        this.packageName = packageName;
        this.permissionUrl = permissionUrl;
        this.privacyUrl = privacyUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void showPermissionPage(Context context) {
        openPage(context, permissionUrl);
    }

    public void showPrivacyPolicy(Context context) {
        openPage(context, privacyUrl);
    }

    /** Opens a page of an ad at its address. */
    public static void openPage(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
