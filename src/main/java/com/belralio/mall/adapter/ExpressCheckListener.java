/*
 * Makes the express box the checked one of the footer's two delivery boxes and reports freight
 * code 2 to the adapter's submit listener, if one is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class ExpressCheckListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    ExpressCheckListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set by hand, so a tap that toggled this box off is undone and it stays
        // checked.
        holder.logisticsCheck.setChecked(false);
        holder.expressCheck.setChecked(true);
        if (owner.submitListener != null) {
            owner.submitListener.onFreightSelected(2);
        }
    }
}
