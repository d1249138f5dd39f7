/*
 * Stand-in for Umeng social (not served by any registry): an image to share, from a drawable.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "UMImage(" + resId + ")";
    }
}
