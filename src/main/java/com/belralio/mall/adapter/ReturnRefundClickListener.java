/*
 * Starts RefundInfoActivity for a return-and-refund request, sending the adapter's current order
 * as Gson JSON under orderInfoJson with type 2 and its title. It differs from
 * RefundOnlyClickListener only in those two extras.
 */
package com.belralio.mall.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.activity.RefundInfoActivity;

class ReturnRefundClickListener implements View.OnClickListener {
    final OrderRefundAdapter adapter;
    ReturnRefundClickListener(OrderRefundAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        Intent orderIntent = new Intent(adapter.context, RefundInfoActivity.class);
        orderIntent.putExtra("orderInfoJson", new Gson().toJson(adapter.liveInfo));
        orderIntent.putExtra("type", 2);
        orderIntent.putExtra("title", "退货退款");
        adapter.context.startActivity(orderIntent);
    }
}
