/*
 * Handles taps in OrderListActivity's product list. Tapping a product opens OrderInfoActivity with
 * the order number, status and role. The action button ships, reminds or confirms receipt,
 * depending on isSeller and the activity's type code. Confirming receipt goes through a dialog
 * answered by OrderListReceiveListener, which reads the activity back from this listener's
 * activity field.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.OrderProductAdapter;
import com.belralio.mall.bean.OrderListBean;
import app.storage.DialogUtils;

class OrderListItemListener implements OrderProductAdapter.OnOrderProductClickListener{
    /**
     * Index of the item whose action was last tapped; it is overwritten on every onProductAction
     * call.
     */
    int position;
    final OrderListActivity activity;
    OrderListItemListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductClick(OrderListBean.ListBean.ProductListBean item) {
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        // The role is sent twice, as the string extra type and as the boolean isSeller. The list's
        // numeric type goes along as my_type.
        if (activity.isSeller) {
            intent.putExtra("type", "seller");
        } else {
            intent.putExtra("type", "buyer");
        }
        intent.putExtra("order_sn", item.getMaster_order_sn());
        intent.putExtra("my_type", activity.type);
        intent.putExtra("isSeller", activity.isSeller);
        intent.putExtra("order_status", item.getOrder_status());
        activity.startActivity(intent);
    }

    @Override
    public void onProductAction(OrderListBean.ListBean.ProductListBean item, int pos) {
        this.position = pos;
        if (activity.isSeller) { // 卖家
            if (activity.type == 2) { // 发货
                Intent intent = new Intent(activity,ExpresActivity.class);
                Gson gson = new Gson();
                String s = gson.toJson(item);
                intent.putExtra("data",s);
                // The result returns to the activity's onActivityResult, which then finishes the list.
                activity.startActivityForResult(intent, OrderListActivity.requestFinish);
            } else if (activity.type == 4) {
            }
        } else { // 买家
            // Both checks run in turn, but a single type value can match only one of them.
            if (activity.type == 2) {
                activity.api.remindShipment(item.getMaster_order_sn());
            }
            if (activity.type == 3) { // 确认收货

                DialogUtils.createDialogWithButtonRes(activity,new OrderListReceiveListener(this,item),
                        "确定收货？",R.string.li_btn_ok,R.string.li_btn_cancel);
            }
        }
    }
}
