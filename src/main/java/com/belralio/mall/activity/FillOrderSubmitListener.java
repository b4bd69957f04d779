/*
 * Validates the filled order and submits it. A missing address sends the user to add one. A
 * payment type or logistics method of 0 blocks submission with a toast. Otherwise the selected
 * product ids and counts are paired into a JSON array and sent with the buyer's message through
 * the activity's requester.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.belralio.mall.bean.OrderPramBean;

import java.util.ArrayList;
import java.util.List;

class FillOrderSubmitListener implements View.OnClickListener {
    final FillOrderActivity activity;

    FillOrderSubmitListener(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The address check comes first, so a user without an address is never shown the payment
        // or shipping toasts.
        if (!activity.orderBean.isHasAddress()) {
            Intent intent = new Intent(activity, AddAddressActivity.class);
            // Extra `type` = 1 is passed to the add-address screen. The result returns under the
            // same `REQUEST_ADDRESS` code as a normal address pick.
            intent.putExtra("type", 1);
            activity.startActivityForResult(intent, FillOrderActivity.REQUEST_ADDRESS);
            return;
        }
        if (activity.orderBean.getSubmitType() == 0) {
            activity.showToast("请选择支付方式");
            return;
        }
        if (activity.orderBean.getLogistics_method() == 0) {
            activity.showToast("请选择运输方式");
            return;
        }
        String pid = activity.orderBean.getSeletedPid();
        String pnum = activity.orderBean.getSeletedPnum();
        // Ids and counts are parallel comma lists matched by index. For example, "3,7" with "1,2"
        // yields {3,1} and {7,2}.
        String[] pIds = pid.split(",");
        String[] pNums = pnum.split(",");
        List<OrderPramBean> params = new ArrayList<>();
        for (int i = 0; i < pIds.length; i++) {
            OrderPramBean bean = new OrderPramBean();
            bean.setProduct_id(pIds[i]);
            bean.setProduct_count(pNums[i]);
            params.add(bean);
        }
        // The list is serialised with Gson as a JSON array of `product_id`/`product_count`
        // objects.
        String json = new Gson().toJson(params);
        // Arguments in order: the id from the order's data bean, the product JSON, the adapter's
        // message text, the payment type and the logistics method.
        activity.requester.submitOrder(activity.orderBean.getDataBean().getId()
                , json, activity.adapter.getLiuyan()
                , activity.orderBean.getSubmitType()
                , activity.orderBean.getLogistics_method());
    }
}
