package com.huawei.hms.ads;

/**
 * Stand-in for the HMS ad listener: told when an ad load fails or succeeds.
 */
public class AdListener {

    public void onAdFailed(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
