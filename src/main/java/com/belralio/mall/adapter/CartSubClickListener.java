package com.belralio.mall.adapter;

import android.view.View;

/**
 * Forwards a tap on a cart row's subtract button to the adapter's modifyListener. It passes the
 * row's group and child positions captured at bind time, the row's count TextView, and the
 * checkbox state read at tap time.
 */
class CartSubClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;
    final int groupPosition;
    final int childPosition;
    final ShoppingCarAdapter.CartChildHolder holder;

    CartSubClickListener(ShoppingCarAdapter adapter, int groupPosition, int childPosition, ShoppingCarAdapter.CartChildHolder cartChildHolder) {
        this.owner = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = cartChildHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // modifyListener is dereferenced without a check, so it must be set before the first tap.
        this.owner.modifyListener.onSubClicked(this.groupPosition, this.childPosition, this.holder.countView, this.holder.checkBox.isChecked());
    }
}
