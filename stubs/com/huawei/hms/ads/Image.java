package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for an HMS ad image.
 */
public class Image {
    private final Drawable drawable;

    public Image(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
