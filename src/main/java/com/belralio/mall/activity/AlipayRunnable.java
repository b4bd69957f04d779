/*
 * Starts an Alipay payment for the activity's `charge` string and hands the result map back to the
 * activity's handler. The `payV2` call blocks until the payment flow returns, so this runs as a
 * `Runnable` instead of on the UI thread.
 */
package com.belralio.mall.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final FillOrderActivity activity;

    AlipayRunnable(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(activity).payV2(activity.charge, true);
        Log.i("msp", result.toString());

        // Code 1 is the only `what` value that `PayResultHandler.handleMessage` acts on.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
