package com.huawei.hms.ads.nativead;

/**
 * Stand-in for the HMS listener told when the user dislikes or closes an ad.
 */
public interface DislikeAdListener {
    void onAdDisliked();
}
