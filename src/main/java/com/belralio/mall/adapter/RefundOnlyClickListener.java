/*
 * Starts RefundInfoActivity for a refund-only request when the bottom row's first choice is
 * tapped. It passes the adapter's order as Gson JSON, along with type 1 and a title string.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.activity.RefundInfoActivity;

class RefundOnlyClickListener implements View.OnClickListener {
    final OrderRefundAdapter adapter;

    RefundOnlyClickListener(OrderRefundAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        Intent orderIntent = new Intent(adapter.context, RefundInfoActivity.class);
        // The order is serialized at tap time, so it reflects the latest setLiveInfo call.
        orderIntent.putExtra("orderInfoJson", new Gson().toJson(adapter.liveInfo));
        orderIntent.putExtra("type", 1);
        orderIntent.putExtra("title", "仅退款");
        adapter.context.startActivity(orderIntent);
    }
}
