/*
 * Opens RefundInfoActivity for the order in the detail adapter, passing the order serialized to
 * JSON with Gson, a true "is_check" flag and the title 退款原因.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.activity.RefundInfoActivity;

class RefundReasonClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;

    RefundReasonClickListener(OrderDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, RefundInfoActivity.class);
        intent.putExtra("orderInfoJson", new Gson().toJson(owner.orderInfo));
        intent.putExtra("is_check", true);
        intent.putExtra("title", "退款原因");
        owner.context.startActivity(intent);
    }
}
