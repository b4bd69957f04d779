/*
 * Handles a tap on the whole zhifubao row the same way as a tap on its box: it checks zhifubao,
 * unchecks weixin and reports payment code 1 if a submit listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class ZhifubaoRowClickListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    ZhifubaoRowClickListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        holder.zhifubaoCheck.setChecked(true);
        holder.weixinCheck.setChecked(false);
        if (owner.submitListener != null) {
            owner.submitListener.onPaymentSelected(1);
        }
    }
}
