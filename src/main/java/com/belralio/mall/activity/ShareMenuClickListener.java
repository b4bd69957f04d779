/*
 * Routes taps in ProductInfoActivity's SharePopup. Each recognized target id calls share with the
 * matching SHARE_MEDIA value and then closes the popup, while the linearLayout id only closes it.
 * Ids not listed leave the popup open.
 */
package com.belralio.mall.activity;

import android.view.View;

import com.belralio.mall.R;
import com.belralio.mall.View.SharePopup;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareMenuClickListener implements SharePopup.ShareClickListener{
    final ProductInfoActivity activity;
    ShareMenuClickListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick(View v) {
        // share runs before dismiss, so the popup is still showing while the share request starts.
        switch (v.getId()) {
            case R.id.linearLayout:
                activity.sharePopup.dismiss();
                break;
            case R.id.wei_friend: // 微信
                activity.share(SHARE_MEDIA.WEIXIN);
                activity.sharePopup.dismiss();
                break;
            case R.id.cir_friend: // 朋友圈
                activity.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                activity.sharePopup.dismiss();
                break;
            case R.id.qq: // QQ
                activity.share(SHARE_MEDIA.QQ);
                activity.sharePopup.dismiss();
                break;
            case R.id.zone: // QZone
                activity.share(SHARE_MEDIA.QZONE);
                activity.sharePopup.dismiss();
                break;
        }
    }
}
