package com.belralio.mall.adapter;

import android.view.View;

/**
 * Forwards a tap on the link button with the order and position captured at bind time.
 */
class OrderLinkButtonClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;
    final int position;

    OrderLinkButtonClickListener(OrderDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set.
        if(owner.submitListener != null)
            owner.submitListener.onCallClick(owner.orderInfo, position);
    }
}
