package com.belralio.mall.activity;

import android.graphics.Bitmap;

class TiaoKuanSaveImageRunnable implements Runnable {
    final TiaoKuanActivity activity;

    TiaoKuanSaveImageRunnable(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveHandler.obtainMessage(TiaoKuanActivity.MSG_SAVE_START).sendToTarget();
        // Message 2 goes out before any download, so the handler disables rightButton first. Only
        // messages 0 or 1 re-enable it, so an empty list answers 1 (saving failed) at once.
        if (activity.agreements.size() == 0) {
            activity.saveHandler.obtainMessage(TiaoKuanActivity.MSG_SAVE_FAILURE).sendToTarget();
        }
        for(int i = 0; i < activity.agreements.size(); i++) {
            Bitmap bitmap = TiaoKuanActivity.downloadBitmap(activity.agreements.get(i));
            // A page that could not be downloaded or decoded counts as failed (1).
            if (bitmap == null) {
                activity.saveHandler.obtainMessage(TiaoKuanActivity.MSG_SAVE_FAILURE).sendToTarget();
                continue;
            }
            activity.saveBitmap(activity, bitmap);
        }
    }
}
