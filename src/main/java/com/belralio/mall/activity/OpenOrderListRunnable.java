/*
 * Opens the buyer's order list. It is run by the order screen after an order is placed.
 */
package com.belralio.mall.activity;

import android.content.Intent;

class OpenOrderListRunnable implements Runnable {
    final FillOrderActivity activity;

    OpenOrderListRunnable(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, OrderListActivity.class);
        // These are the same three extras `PayResultRunnable` sends, so both routes land on the
        // same order-list view.
        intent.putExtra("type", 2);
        intent.putExtra("isSeller", false);
        intent.putExtra("orderType", true);
        activity.startActivity(intent);
    }
}
