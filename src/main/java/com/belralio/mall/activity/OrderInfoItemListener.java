/*
 * Handles the action, call, refund and copy buttons of OrderDetailAdapter for OrderInfoActivity.
 * Each choice depends on the activity's isSeller flag and its myType status code. Sellers open
 * ExpresActivity, buyers remind shipment or confirm receipt, and a refund opens RefundActivity
 * with the order serialized by Gson. Actions that need a dialog pass this listener to
 * CallServiceListener or ReceiveConfirmListener, which reach the activity through its activity
 * field.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.OrderDetailAdapter;
import com.belralio.mall.bean.OrderInfoBean;
import com.belralio.mall.bean.OrderListBean;
import app.storage.DialogUtils;

class OrderInfoItemListener implements OrderDetailAdapter.OnOrderActionListener{
    final OrderInfoActivity activity;

    OrderInfoItemListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(OrderInfoBean bean, int position) {
        // For a seller only myType 2 does anything; for a buyer, 2 reminds shipment and 3 asks to
        // confirm receipt. Other codes do nothing.
        if (activity.isSeller) {
            if (activity.myType == 2) {
                Intent intent1 = new Intent(activity,ExpresActivity.class);
                Gson gson = new Gson();
                // A new ProductListBean carrying only the master order number is serialized, so
                // the data extra has the same type that OrderListItemListener sends to
                // ExpresActivity.
                OrderListBean.ListBean.ProductListBean product = new OrderListBean.ListBean.ProductListBean();
                product.setMaster_order_sn(bean.getInfo().getMaster_order_sn());
                String s = gson.toJson(product);
                intent1.putExtra("data",s);
                activity.startActivity(intent1);
            }
        } else {

            if (activity.myType == 2) {
                activity.api.remindShipment(bean.getInfo().getMaster_order_sn());
            }

            if (activity.myType == 3) {
                DialogUtils.createDialogWithButtonRes(activity,new ReceiveConfirmListener(this,bean),
                        "确定收货？",R.string.li_btn_ok,R.string.li_btn_cancel);
            }
        }

        }

    @Override
    public void onCallClick(OrderInfoBean bean, int position) {
        DialogUtils.createDialogWithButtonRes(activity,new CallServiceListener(this),
                "确定拨打？",R.string.li_btn_ok,R.string.li_btn_cancel);
    }

    @Override
    public void onRefundClick(OrderInfoBean bean, int position) {


        if (!activity.isSeller) {


            // myType 3 sends isOnlyReMoney true and returns early; any other buyer status sends
            // false. Sellers get no refund action.
            if(activity.myType == 3){
                Intent it = new Intent(activity, RefundActivity.class);
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                it.putExtra("orderInfoJson", json);
                it.putExtra("isOnlyReMoney", true);
                activity.startActivity(it);
                return;
            }


            Intent it = new Intent(activity, RefundActivity.class);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            it.putExtra("orderInfoJson", json);
            it.putExtra("isOnlyReMoney",false);
            activity.startActivity(it);


        }
    }

    @Override
    public void onCopyClick(String text) {
        activity.clipboard.setText(text);
        activity.showToast("复制成功");
    }
}
