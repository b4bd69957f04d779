package com.belralio.mall.adapter;

import android.view.View;

/**
 * Forwards a refund button tap together with the order and the position captured at bind time.
 */
class OrderRefundButtonClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;
    final int position;

    OrderRefundButtonClickListener(OrderDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set.
        if(owner.submitListener != null)
            owner.submitListener.onRefundClick(owner.orderInfo, position);
    }
}
