package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AppDownloadButton;

/**
 * Stand-in for the HMS view that holds a native ad and its registered asset views.
 */
public class NativeView extends FrameLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View adSourceView) {
        this.adSourceView = adSourceView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    /** Shows the ad in this view: a video ad starts playing. */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        nativeAd.getVideoOperator().play();
    }

    /** Binds the button to the shown ad. Only an app download ad (interaction type 2) has one. */
    public boolean register(AppDownloadButton button) {
        if (nativeAd == null || nativeAd.getInteractionType() != 2 || nativeAd.getAppInfo() == null) {
            return false;
        }
        button.setNativeAd(nativeAd);
        return true;
    }

    /** The stand-in opens no advertiser info dialog, so there is none to hide. */
    public void hideAdvertiserInfoDialog() {
    }
}
