/*
 * Keeps an order's checked flag in step with its row's checkbox and reports each change to the
 * adapter's checkListener.
 */
package com.belralio.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checkbox click handler for one order row.
 */
class InvoiceOrderCheckListener implements View.OnClickListener {
    private final InvoiceOrderAdapter adapter;
    private final InvoiceOrderListBean.OrderItem cartItem;
    private final InvoiceOrderAdapter.OrderViewHolder holder;
    private final int groupPosition;
    private final int childPosition;

    InvoiceOrderCheckListener(InvoiceOrderAdapter adapter, InvoiceOrderListBean.OrderItem cartItem, InvoiceOrderAdapter.OrderViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.cartItem = cartItem;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs, the CheckBox has already toggled, so isChecked() gives the new
        // state. It is written to the model first so later rebinds show it.
        cartItem.setChecked(((CheckBox) v).isChecked());
        holder.checkBox.setChecked(((CheckBox) v).isChecked());
        // Expects setCheckInterface to have been called before any checkbox tap, since the
        // listener is called directly.
        this.adapter.checkListener.onCheckChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
    }
}
