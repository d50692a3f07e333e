package com.unity3d.player;

import android.os.Bundle;

import com.unity3d.player.ad.MNativeAd;
import com.unity3d.player.base.BaseActivity;

/**
 * The screen after sign-in: shows the native ad over its content.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MNativeAd.getInstance(this).showNativeAd();
    }
}
