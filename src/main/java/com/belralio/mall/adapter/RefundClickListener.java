/*
 * Opens RefundInfoActivity on a tap, passing the adapter's current order serialized to JSON with
 * Gson, plus an is_check flag set to true and a refund-reason title; the seller branch attaches it
 * to the head row's refund layout.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.activity.RefundInfoActivity;

class RefundClickListener implements View.OnClickListener {

    final OrderDetailAdapter adapter;
    RefundClickListener(OrderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RefundInfoActivity.class);
        intent.putExtra("orderInfoJson", new Gson().toJson(adapter.orderInfo));
        intent.putExtra("is_check", true);
        intent.putExtra("title", "退款原因");
        adapter.context.startActivity(intent);
    }
}
