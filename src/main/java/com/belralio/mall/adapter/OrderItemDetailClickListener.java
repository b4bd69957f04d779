package com.belralio.mall.adapter;

import android.view.View;

/**
 * Forwards a tap on a row's detail with the order and position captured at bind time.
 */
class OrderItemDetailClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;
    final int position;

    OrderItemDetailClickListener(OrderDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener is set.
        if(owner.submitListener != null) {
            owner.submitListener.onActionClick(owner.orderInfo, position);
        }
    }
}
