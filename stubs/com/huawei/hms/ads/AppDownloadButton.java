package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.hms.ads.nativead.NativeAd;

/**
 * Stand-in for the HMS download button of a download ad. It downloads nothing: it shows whether
 * the bound ad's app is installed.
 */
public class AppDownloadButton extends Button {
    private NativeAd nativeAd;

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies the style's idle look. */
    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {
        setTextColor(style.normalStyle.textColor);
        setBackground(style.normalStyle.background);
    }

    /** Binds the button to a download ad; NativeView.register does this. */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** Shows 打开 (open) when the bound app is installed, else 安装 (install). */
    public void refreshAppStatus() {
        String packageName = nativeAd.getAppInfo().getPackageName();
        boolean installed = getContext().getPackageManager().getLaunchIntentForPackage(packageName) != null;
        setText(installed ? "打开" : "安装");
    }
}
