/*
 * Loads one HMS native ad at a time and shows it in an overlay FrameLayout on top of the
 * activity's content, with a time throttle between loads. showNativeAd checks the throttle and
 * calls loadAd. loadAd removes the previous overlay, inflates a new one, starts the request and
 * attaches the overlay at once. When an ad arrives, the previous ad is destroyed, a template is
 * built through createNativeView and NativeViewFactory, and a dislike listener kept in a static
 * field empties the container and restarts the throttle. triggerDislikeCallback lets the factory's
 * close and dislike handlers run that listener.
 */
package com.unity3d.player.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.unity3d.player.R;
import com.unity3d.player.utils.Contants;

public class MNativeAd {

    private static final String TAG = "NativeAd";
    /**
     * This field is static and the constructor runs only once, so every load uses the activity
     * passed to the first getInstance call.
     */
    private static Activity activity;
    private static MNativeAd instance;
    public static NativeView nativeView;
    public FrameLayout adFrameLayout;
    private static final int NATIVE_PORTRAIT_GRAVITY = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    private static final int NATIVE_LANDSCAPE_GRAVITY = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    /**
     * This value is read once at class initialisation, so the interval stays fixed after that.
     */
    private static int Native_Time = Contants.getHonor_Native_Time();
    /**
     * Holds the time of the last successful load or dislike. Its start value of 0 makes the first
     * showNativeAd call load, because the gap is then the whole current epoch time.
     */
    private static long throttleStartTime = 0;
    public FrameLayout frameLayout;
    private NativeAd nativeAd;
    // 静态变量保存当前的 DislikeAdListener，供外部调用
    private static DislikeAdListener currentDislikeListener;

    /**
     * The first call creates the instance. Later calls return that instance and ignore their
     * argument.
     */
    public static MNativeAd getInstance(Activity activity) {
        if (instance == null) {
            instance = new MNativeAd(activity);
        }
        return instance;
    }

    private MNativeAd(Activity activity) {
        this.activity = activity;
    }

    public interface NativeCallback {
        void onSuccess();

        void OnFailed();
    }

    /**
     * Only OnFailed is invoked in this class, when a load fails. onSuccess is not called here.
     */
    private NativeCallback nativeCallback;

    public void setLoginCallback(NativeCallback callback) {
        this.nativeCallback = callback;
    }

    /**
     * Show native ad.
     * 显示原生广告
     */
    public void showNativeAd() {
        Log.e(TAG, "showNativeAd currentTime=" + System.currentTimeMillis() + " cacheTime=" + throttleStartTime + " Native_Time=" + Native_Time);
        // Example: with Native_Time 30000 and the last load or dislike at t, calls before t +
        // 30000 do nothing. A failed load does not update throttleStartTime, so the next call
        // retries at once.
        if (System.currentTimeMillis() - throttleStartTime > Native_Time) {
            // Load a native ad.加载原生广告
            loadAd();
        }
    }

    private void loadAd() {
        if (adFrameLayout != null) {
            adFrameLayout.removeAllViews();
        }
        // Detaches the previous overlay from the parent that addContentView gave it, so repeated
        // loads replace the overlay instead of stacking new ones.
        if (frameLayout != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        // Each load inflates and attaches a new overlay. The previous overlay is emptied and
        // removed above.
        frameLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.activity_native_interstitial, null);
        // Clears whatever the inflated layout holds, so the overlay starts empty until an ad view
        // is added.
        frameLayout.removeAllViews();
        // Orientation comes from a string resource, not from the device's current rotation. In
        // landscape the overlay is half the screen width: for example, 2400 pixels gives 1200.
        boolean isLandscape = activity.getResources().getString(R.string.screen_orientation).equals("landscape");
        FrameLayout.LayoutParams layoutparam = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(isLandscape){
            layoutparam = new FrameLayout.LayoutParams(width / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutparam.gravity = isLandscape ? NATIVE_LANDSCAPE_GRAVITY : NATIVE_PORTRAIT_GRAVITY;

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, Contants.getHonor_NativeID());

        // Load ad images and short videos.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(false)
                .setAutoPlayNetwork(0)
                .build();

        builder.setNativeAdOptions(new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .setRequestCustomDislikeThisAd(true)
                .setRequestMultiImages(true)
                .setChoicesPosition(2)
                .build());

        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                // Only a successful load restarts the throttle.
                throttleStartTime = System.currentTimeMillis();
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // A dislike restarts the throttle and empties the container. The overlay itself
                // stays attached until the next loadAd removes it.
                DislikeAdListener dislikeListener = new DislikeAdListener() {
                    @Override
                    public void onAdDisliked() {
                        throttleStartTime = System.currentTimeMillis();
                        Log.d(TAG, "Native ad disliked or close button clicked.");
                        if (adFrameLayout != null) {
                            adFrameLayout.removeAllViews();
                        }
                    }
                };
                
                ad.setDislikeAdListener(dislikeListener);
                // The listener is stored statically so triggerDislikeCallback can run it without
                // an instance. Each successful load overwrites it.
                currentDislikeListener = dislikeListener;
                Log.d(TAG, "DislikeAdListener saved.");
                // Reads the frameLayout field as it is when the ad arrives. If another loadAd has
                // started since, the ad goes into the newer overlay.
                adFrameLayout = frameLayout.findViewById(R.id.frame_layout_ad);
                View adView = createNativeView(ad, adFrameLayout);
                // A creative type with no case gives null, so nothing is shown. The throttle was
                // already restarted, so no new load happens until Native_Time has passed.
                if (adView != null) {
                    adFrameLayout.addView(adView);
                }
            }
        }).setAdListener(new AdListener() {
            // Called when an ad fails to be loaded.
            @Override
            public void onAdFailed(int errorCode) {
                Log.d(TAG, "Native ad load failed: " + errorCode);
                if (nativeCallback != null) {
                    nativeCallback.OnFailed();
                }
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Native ad loaded.");
            }
        });
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdParam.Builder().build());

        // The overlay is attached right after the request starts, so it sits empty until the ad
        // arrives and stays after a failed load.
        activity.addContentView(frameLayout, layoutparam);
    }

    private void onAdDisplayed() {
        adFrameLayout.removeView(nativeView);
        adFrameLayout = null;
    }

    /**
     * Returns the NativeViewFactory view for the ad's creative type, or null when the switch has
     * no case for that code. Each pair of codes shares one template.
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup vg) {
        View adView = null;
        int creativeType = nativeAd.getCreativeType();
        Log.d(TAG, "creativeType:" + creativeType);

        // Pick the view template by creative type.
        switch (creativeType) {
            case 2:
            case 102:
                adView = NativeViewFactory.createImageOnlyAdView(nativeAd, vg);
                break;

            case 3:
            case 6:
                adView = NativeViewFactory.createMediumAdView(nativeAd, vg);
                break;

            case 103:
            case 106:
                adView = NativeViewFactory.createAppDownloadButtonAdView(nativeAd, vg);
                break;

            case 7:
            case 107:
                adView = NativeViewFactory.createSmallImageAdView(nativeAd, vg);
                break;

            case 8:
            case 108:
                adView = NativeViewFactory.createThreeImagesAdView(nativeAd, vg);
                break;
            default:
                break;
        }

        return adView;
    }

    /**
     * 外部调用此方法来触发 DislikeAdListener 回调
     */
    public static void triggerDislikeCallback() {
        // Runs the listener stored by the latest successful load. Before any load has succeeded,
        // it only logs.
        Log.d(TAG, "triggerDislikeCallback called currentDislikeListener=" + (currentDislikeListener != null));
        if (currentDislikeListener != null) {
            Log.d(TAG, "Trigger DislikeAdListener callback.");
            currentDislikeListener.onAdDisliked();
        } else {
            Log.d(TAG, "currentDislikeListener is null, cannot trigger callback.");
        }
    }

}
