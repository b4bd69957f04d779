package com.belralio.mall.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callback tied to ProductInfoActivity. Success and failure each show a long toast, and the
 * failure toast has the throwable's message appended. Cancel and start do nothing.
 */
class ShareResultListener implements UMShareListener {
    final ProductInfoActivity activity;
    ShareResultListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // If the throwable has no message, string concatenation appends the text null.
        Toast.makeText(activity, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}
