/*
 * Opens the buyer's order list for the activity held by the `PayResultHandler` that scheduled it.
 */
package com.belralio.mall.activity;

import android.content.Intent;

class PayResultRunnable implements Runnable {
    final PayResultHandler handler;

    PayResultRunnable(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The activity is reached through the handler's package-private field, so no separate
        // reference is kept.
        Intent intent = new Intent(handler.activity, OrderListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("isSeller", false);
        intent.putExtra("orderType", true);
        handler.activity.startActivity(intent);
    }
}
