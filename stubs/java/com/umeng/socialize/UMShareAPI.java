// Plain stand-in for the Umeng share SDK's UMShareAPI, which no registry serves.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** ShareAction opens no share app, so no result ever comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
