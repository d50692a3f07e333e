package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.List;

/**
 * Stand-in for an HMS native ad: the content that a run or test gives it, served through
 * NativeAdLoader.serve.
 */
public class NativeAd {
    private final int creativeType;
    private final int interactionType;
    private final String title;
    private final String adSource;
    private final String callToAction;
    private MediaContent mediaContent;
    private List<Image> images;
    private AppInfo appInfo;
    private String detailUrl;
    private VideoOperator videoOperator = new VideoOperator(false);
    private DislikeAdListener dislikeAdListener;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd(int creativeType, int interactionType, String title, String adSource, String callToAction,
            MediaContent mediaContent) {
        this.creativeType = creativeType;
        this.interactionType = interactionType;
        this.title = title;
        this.adSource = adSource;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
    }

    /** The images of a multi-image ad. */
    public NativeAd setImages(List<Image> images) {
        this.images = images;
        return this;
    }

    /** The app that a download ad offers, and the address of its detail page. */
    public NativeAd setAppInfo(AppInfo appInfo, String detailUrl) {
        this.appInfo = appInfo;
        this.detailUrl = detailUrl;
        return this;
    }

    /** Gives the ad a video. */
    public NativeAd setVideo() {
        this.videoOperator = new VideoOperator(true);
        return this;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public List<Image> getImages() {
        return images;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
        this.dislikeAdListener = dislikeAdListener;
    }

    public void showAppDetailPage(Context context) {
        AppInfo.openPage(context, detailUrl);
    }

    /** For runs and tests: the user dislikes the ad through its own feedback menu. */
    public void dislikeAd() {
        dislikeAdListener.onAdDisliked();
    }

    /** Releases the ad's media and images: a destroyed ad shows none. */
    public void destroy() {
        mediaContent = null;
        images = null;
    }
}
