/*
 * Runs on the thread whose looper created it and receives the Alipay result map that
 * `AlipayRunnable` posts with code 1. It parses the map with `PayResult`, shows a success or
 * cancel toast, and on success opens the order list after a short delay through
 * `PayResultRunnable`.
 */
package com.belralio.mall.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.storage.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {
    final FillOrderActivity activity;

    PayResultHandler(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // `msg.obj` is expected to be the `Map` from `payV2`, so this cast assumes only
                // `AlipayRunnable` sends code 1.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // Status "9000" is the only value treated as success. Every other status shows the
                // cancel toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // The order list opens 300 ms later, giving the success toast time to show
                    // first.
                    new Handler().postDelayed(new PayResultRunnable(this), 300);
                } else {
                    Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
}
