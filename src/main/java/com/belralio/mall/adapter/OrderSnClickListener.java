/*
 * On a tap, passes the order's master order number to the submit listener's copy callback, and
 * does nothing while no submit listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class OrderSnClickListener implements View.OnClickListener {
    final OrderDetailAdapter owner;

    OrderSnClickListener(OrderDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.submitListener != null)
            owner.submitListener.onCopyClick(owner.orderInfo.getInfo().getMaster_order_sn());
    }
}
