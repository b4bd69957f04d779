/*
 * Makes the logistics box the checked one of the footer's two delivery boxes and reports freight
 * code 1 to the adapter's submit listener, if one is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class LogisticsCheckListener implements View.OnClickListener {
    final OrderAdapter owner;
    final OrderAdapter.BottomViewHolder holder;

    LogisticsCheckListener(OrderAdapter ownerRef, OrderAdapter.BottomViewHolder holderRef) {
        this.owner = ownerRef;
        this.holder = holderRef;
    }

    @Override
    public void onClick(View v) {
        // Both boxes are set by hand, so a tap that toggled this box off is undone and it stays
        // checked.
        holder.logisticsCheck.setChecked(true);
        holder.expressCheck.setChecked(false);
        if (owner.submitListener != null) {
            owner.submitListener.onFreightSelected(1);
        }
    }
}
