package com.huawei.hms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the HMS media of a native ad: its image.
 */
public interface MediaContent {
    Drawable getImage();
}
