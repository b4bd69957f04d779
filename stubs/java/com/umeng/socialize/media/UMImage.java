// Plain stand-in for the Umeng share SDK's image, which no registry serves: it keeps the resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
