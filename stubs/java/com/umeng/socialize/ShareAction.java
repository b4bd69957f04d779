// Plain stand-in for the Umeng share SDK's ShareAction, which no registry serves: it reaches no share app.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** share() answers as on a phone without the platform's app: onStart, then onError. */
public class ShareAction {
    final Activity activity;
    SHARE_MEDIA platform;
    UMWeb media;
    UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "QQ" : "微信";
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("没有安装" + app + "客户端"));
    }
}
