package com.belralio.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checkbox click handler for one cart child row.
 */
class CartChildClickListener implements View.OnClickListener {
    private final CartExpandableAdapter cartExpandableAdapter;
    private final InvoiceOrderListBean.OrderItem cartItem;
    private final CartExpandableAdapter.CartChildViewHolder holder;
    private final int groupPosition;
    private final int childPosition;

    CartChildClickListener(CartExpandableAdapter cartExpandableAdapter, InvoiceOrderListBean.OrderItem cartItem, CartExpandableAdapter.CartChildViewHolder holder, int groupPosition, int childPosition) {
        this.cartExpandableAdapter = cartExpandableAdapter;
        this.cartItem = cartItem;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled before onClick runs. Its new state goes into the item
        // so a recycled row rebinds correctly, then goes to checkListener, which must be set.
        cartItem.setChecked(((CheckBox) v).isChecked());
        holder.checkBox.setChecked(((CheckBox) v).isChecked());
        this.cartExpandableAdapter.checkListener.onCheckChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
    }
}
