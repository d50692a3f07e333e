/*
 * Builds the on-screen view for an HMS native ad from one of five layout templates and returns the
 * NativeView found inside the inflated layout. Each builder registers the template's child views
 * with the NativeView, fills them from the ad and hides the source and call-to-action fields the
 * ad leaves empty. For ads of interaction type 2, the app detail row is shown and filled by
 * setSixElements. Every builder wires the close button through onClick to
 * MNativeAd.triggerDislikeCallback, and four of them call setNativeAd as their last step. In
 * landscape, applyAdaptiveLandscapeMediaHeight caps the media height for the templates that call
 * it.
 */
package com.unity3d.player.ad;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.unity3d.player.R;

public class NativeViewFactory {

    /**
     * In landscape, the media height may be at most this fraction of the screen's shorter side.
     */
    private static final float LANDSCAPE_MEDIA_MAX_SCREEN_HEIGHT_RATIO = 0.58f;

    /**
     * It may also be at most this fraction of the container width, which is taken as half the
     * screen's longer side.
     */
    private static final float LANDSCAPE_MEDIA_MAX_CONTAINER_WIDTH_RATIO = 0.75f;

    private static final String TAG = NativeViewFactory.class.getSimpleName();

    /**
     * Button style for the download template: white text on a rounded background in the normal
     * state, and black text while processing. The other states are not changed here.
     */
    private static class MyAppDownloadStyle extends AppDownloadButtonStyle {
        public MyAppDownloadStyle(Context context) {
            super(context);

            normalStyle.setTextColor(context.getResources().getColor(R.color.colorWhite));
            normalStyle.setBackground(context.getResources().getDrawable(R.drawable.native_button_rounded_corners_shape, null));

            processingStyle.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    /**
     * Create a large-size native ad.
     *
     * @param nativeAd Native ad object.
     * @param vg       Native ad view.
     * @return Native ad view.
     */
    public static View createMediumAdView(NativeAd nativeAd, ViewGroup vg) {
        // The layout is inflated without a parent. The method returns the NativeView inside this
        // layout, not the inflated root.
        View adView = LayoutInflater.from(vg.getContext()).inflate(R.layout.native_common_medium_template, null);
        NativeView nativeView = adView.findViewById(R.id.native_medium_view);

        nativeView.setTitleView(adView.findViewById(R.id.ad_title));

        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        // This must run after setMediaView, because it reads the media view back from the
        // NativeView.
        applyAdaptiveLandscapeMediaHeight(vg.getContext(), nativeView.getMediaView());
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the empty field's space in the layout.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Log video lifecycle events.
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The lifecycle listener only logs events. Ads without video get no listener.
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {

                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");
                }

                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }
            });
        }
        // Replaces MNativeAd's dislike listener on this ad, so it hands the dislike on to the
        // handling that MNativeAd stored statically, as the close button does.
        nativeAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                // Dislike the ad.
                Log.d(TAG, "点击了 “为什么看到此广告”图标");
                MNativeAd.triggerDislikeCallback();
            }
        });
        // Both the close button and the dislike listener above end in
        // MNativeAd.triggerDislikeCallback.
        onClick(nativeAd,nativeView);
        // The ad is bound only after every child view has been registered and filled.
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    /**
     * 创建仅小图模式广告
     * Create small image ad in interstitial
     */
    public static View createSmallImageAdView(NativeAd ad, ViewGroup vg) {
        // Unlike the medium and large templates, this media view gets no landscape height cap.
        View adView = LayoutInflater.from(vg.getContext()).inflate(R.layout.native_small_image_template, null);
        NativeView nativeView = adView.findViewById(R.id.native_small_view);

        nativeView.setTitleView(adView.findViewById(R.id.ad_title));

        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());
        if (ad.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(ad.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        LinearLayout appDetailLayout = adView.findViewById(R.id.ad_app_detail_layout);
        // Show the app detail layout only for download ads.
        appDetailLayout.setVisibility(ad.getInteractionType() == 2 ? View.VISIBLE : View.GONE);

        // Fill in the app's six elements for download ads.
        if (ad.getInteractionType() == 2) {
            // The developer, version and page links are filled only here. For other interaction
            // types the row stays hidden with its layout content.
            setSixElements(vg.getContext(), adView, ad);
        }
        onClick(ad,nativeView);
        nativeView.setNativeAd(ad);
        return nativeView;
    }

    /**
     * 创建三图模式广告
     * Create three  image ad in interstitial
     */
    public static View createThreeImagesAdView(NativeAd ad, ViewGroup vg) {
        View adView = LayoutInflater.from(vg.getContext()).inflate(R.layout.native_three_images_template, null);
        NativeView nativeView = adView.findViewById(R.id.native_three_images);

        nativeView.setTitleView(adView.findViewById(R.id.ad_title));
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // This template has no MediaView. The three ImageViews take the ad's first three images
        // directly.
        ImageView iv1 = adView.findViewById(R.id.image_view_1);
        ImageView iv2 = adView.findViewById(R.id.image_view_2);
        ImageView iv3 = adView.findViewById(R.id.image_view_3);

        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());

        if (ad.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(ad.getAdSource());
        }

        nativeView.getAdSourceView().setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }

        nativeView.getCallToActionView().setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        // With fewer than three images, or none at all, the ImageViews keep their layout content.
        // Images after the third are ignored.
        if (ad.getImages() != null && ad.getImages().size() >= 3) {
            iv1.setImageDrawable(ad.getImages().get(0).getDrawable());
            iv2.setImageDrawable(ad.getImages().get(1).getDrawable());
            iv3.setImageDrawable(ad.getImages().get(2).getDrawable());
        }

        LinearLayout appDetailLayout = adView.findViewById(R.id.ad_app_detail_layout);
        // Show the app detail layout only for download ads.
        appDetailLayout.setVisibility(ad.getInteractionType() == 2 ? View.VISIBLE : View.GONE);

        // Fill in the app's six elements for download ads.
        if (ad.getInteractionType() == 2) {
            setSixElements(vg.getContext(), adView, ad);
        }
        onClick(ad,nativeView);
        nativeView.setNativeAd(ad);
        return nativeView;
    }

    /**
     * Display the six required elements of an app.
     *
     * @param context Context.
     * @param adView  Ad view.
     * @param ad      Ad data.
     */
    private static void setSixElements(Context context, View adView, NativeAd ad) {

        // Every caller invokes this only when the ad's interaction type is 2.
        TextView developer = adView.findViewById(R.id.ad_app_developer);
        TextView version = adView.findViewById(R.id.ad_app_version);

        developer.setText(ad.getAppInfo().getDeveloperName());
        // The text is the app_version string, then a colon, then the version name, with no space
        // between them.
        version.setText(context.getResources().getString(R.string.app_version) + ":" + ad.getAppInfo().getVersionName());

        TextView privacy = adView.findViewById(R.id.ad_privacy);
        TextView permission = adView.findViewById(R.id.ad_permission);
        TextView detail = adView.findViewById(R.id.ad_detail);

        // Each link opens its page on click, using the context of the container the ad view was
        // built for.
        permission.setOnClickListener(view -> ad.getAppInfo().showPermissionPage(context));
        privacy.setOnClickListener(view -> ad.getAppInfo().showPrivacyPolicy(context));
        detail.setOnClickListener(view -> ad.showAppDetailPage(context));
    }

    /**
     * 创建只有App下载按钮的大图广告
     * Create large image ad with app download button
     */
    public static View createAppDownloadButtonAdView(NativeAd nativeAd, ViewGroup vg) {
        View adView = LayoutInflater.from(vg.getContext()).inflate(R.layout.native_ad_with_app_download_btn_template,
                null);
        NativeView nativeView = adView.findViewById(R.id.native_app_download_button_view);

        nativeView.setTitleView(adView.findViewById(R.id.ad_title));

        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        applyAdaptiveLandscapeMediaHeight(vg.getContext(), nativeView.getMediaView());
        nativeView.setAdSourceView(adView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // Call-to-action visibility is not set from its text here; the register result below
        // decides it.
        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        LinearLayout appDetailLayout = adView.findViewById(R.id.ad_app_detail_layout);
        // Show the app detail layout only for download ads.
        appDetailLayout.setVisibility(nativeAd.getInteractionType() == 2 ? View.VISIBLE : View.GONE);

        // Fill in the app's six elements for download ads.
        if (nativeAd.getInteractionType() == 2) {
            setSixElements(vg.getContext(), adView, nativeAd);
        }

        // The ad is bound before the download button is registered, so register works on a view
        // that already holds the ad.
        nativeView.setNativeAd(nativeAd);
        // Obtain the button.
        AppDownloadButton appDownloadButton = nativeView.findViewById(R.id.app_download_btn);
        // App Download button style
        appDownloadButton.setAppDownloadButtonStyle(new MyAppDownloadStyle(vg.getContext()));

        // Bind and refreshing APP status
        if (nativeView.register(appDownloadButton)) {
            appDownloadButton.setVisibility(View.VISIBLE);
            appDownloadButton.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        } else { // If the button cannot be registered
            appDownloadButton.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        // Unlike the other builders, onClick runs here after setNativeAd.
        onClick(nativeAd,nativeView);
        return nativeView;
    }

    /**
     * This template has no title or source view; only the media and call-to-action views are
     * registered.
     */
    public static View createImageOnlyAdView(NativeAd nativeAd, ViewGroup vg) {
        View adView = LayoutInflater.from(vg.getContext()).inflate(R.layout.native_image_only_template, null);
        NativeView nativeView = adView.findViewById(R.id.native_image_only_view);

        nativeView.setMediaView(adView.findViewById(R.id.ad_media));
        applyAdaptiveLandscapeMediaHeight(vg.getContext(), nativeView.getMediaView());
        nativeView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);
        onClick(nativeAd,nativeView);
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }

    private static void applyAdaptiveLandscapeMediaHeight(Context context, MediaView mediaView) {
        if (mediaView == null) {
            return;
        }
        // The check reads the orientation string resource, so a portrait build shown on a sideways
        // device gets no cap.
        if (!"landscape".equals(context.getResources().getString(R.string.screen_orientation))) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking max and min gives the same result whichever way the display metrics report width
        // and height. Example: a 2400 by 1080 display gives a container of 1200 and limits of 626
        // (1080 × 0.58 = 626.4, rounded) and 900 (1200 × 0.75), so the height is 626.
        int largeSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int smallSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int containerWidth = largeSide / 2;
        int maxHeightByScreen = Math.round(smallSide * LANDSCAPE_MEDIA_MAX_SCREEN_HEIGHT_RATIO);
        int maxHeightByContainer = Math.round(containerWidth * LANDSCAPE_MEDIA_MAX_CONTAINER_WIDTH_RATIO);
        int adaptiveHeight = Math.min(maxHeightByScreen, maxHeightByContainer);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // A view with no layout params yet gets new ones at full parent width. Otherwise only the
        // height changes and the existing width is kept.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adaptiveHeight);
        } else {
            params.height = adaptiveHeight;
        }
        mediaView.setLayoutParams(params);
    }

    /**
     * Templates without a close_btn get no close handler, which leaves the ad's dislike listener
     * as the only way to close them.
     */
    public static void onClick(final NativeAd nativeAd,final NativeView nativeView) {
        Button btnClose = nativeView.findViewById(R.id.close_btn);
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "关闭按钮被点击");
                    handleAdClose(nativeAd,nativeView);
                }
            });
        }
    }
    /**
     * 关闭广告view,并通知上层业务
     */
    private static void handleAdClose(NativeAd ad,final NativeView nativeView) {
        // Hides the advertiser info dialog first, then runs MNativeAd's stored dislike listener,
        // which restarts its throttle and empties its container.
        nativeView.hideAdvertiserInfoDialog();
        Log.d(TAG, "触发关闭按钮回调");
        MNativeAd.triggerDislikeCallback();
    }

}
