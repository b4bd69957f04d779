/*
 * Makes the zhifubao box the checked one of the two payment boxes and reports payment code 1 to
 * the adapter's submit listener, if set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class ZhifubaoCheckListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    ZhifubaoCheckListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set by hand, so a tap that toggled this box off is undone and it stays
        // checked.
        holder.zhifubaoCheck.setChecked(true);
        holder.weixinCheck.setChecked(false);
        if (owner.submitListener != null) {
            owner.submitListener.onPaymentSelected(1);
        }
    }
}
