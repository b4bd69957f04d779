/*
 * Makes the weixin box the checked one of the two payment boxes and reports payment code 2 to the
 * adapter's submit listener, if set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class WeixinCheckListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    WeixinCheckListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        holder.zhifubaoCheck.setChecked(false);
        // Both boxes are set by hand, so a tap that toggled this box off is undone and it stays
        // checked.
        holder.weixinCheck.setChecked(true);
        if (owner.submitListener != null) {
            owner.submitListener.onPaymentSelected(2);
        }
    }
}
