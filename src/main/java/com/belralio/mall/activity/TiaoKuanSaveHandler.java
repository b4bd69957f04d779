/*
 * Turns TiaoKuanActivity's save-progress messages into toasts and toggles rightButton. A start
 * message makes the button unclickable, and a success or failure message makes it clickable again,
 * so the button cannot be clicked while a save runs.
 */
package com.belralio.mall.activity;

import android.os.Handler;
import android.os.Message;

class TiaoKuanSaveHandler extends Handler {
    final TiaoKuanActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the looper of the thread that builds
     * this object, so messages sent from another thread are handled on that thread.
     */
    TiaoKuanSaveHandler(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the three save constants are acted on; any other what value is ignored.
        switch (msg.what) {
            case TiaoKuanActivity.MSG_SAVE_SUCCESS:
                activity.showToast("图片保存成功,请到相册查找");
                activity.rightButton.setClickable(true);
                break;
            case TiaoKuanActivity.MSG_SAVE_FAILURE:
                activity.showToast("图片保存失败,请稍后再试...");
                activity.rightButton.setClickable(true);
                break;
            case TiaoKuanActivity.MSG_SAVE_START:
                activity.showToast("开始保存图片...");
                activity.rightButton.setClickable(false);
                break;
            default:
                break;
        }
    }
}
