/*
 * Handles a tap on the whole weixin row the same way as a tap on its box: it checks weixin,
 * unchecks zhifubao and reports payment code 2 if a submit listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class WeixinRowClickListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    WeixinRowClickListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        holder.zhifubaoCheck.setChecked(false);
        holder.weixinCheck.setChecked(true);
        if (owner.submitListener != null) {
            owner.submitListener.onPaymentSelected(2);
        }
    }
}
