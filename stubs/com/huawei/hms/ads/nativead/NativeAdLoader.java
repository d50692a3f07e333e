package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HMS native ad loader. The service serves only the ads that a run or test hands
 * it with serve(), each once; it answers on the main looper, as the service does.
 */
public class NativeAdLoader {
    /** The service's error code when it has no ad for the slot. */
    public static final int NO_AD = 3;
    private static final Map<String, NativeAd> servedAds = new HashMap<>();
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /** For runs and tests: the ad that the next load of this ad slot gets. */
    public static void serve(String adId, NativeAd nativeAd) {
        servedAds.put(adId, nativeAd);
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd nativeAd = servedAds.remove(builder.adId);
            if (nativeAd == null) {
                builder.adListener.onAdFailed(NO_AD);
                return;
            }
            builder.nativeAdLoadedListener.onNativeAdLoaded(nativeAd);
            builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration nativeAdOptions) {
            return this;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
