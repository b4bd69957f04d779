/*
 * Turns a tap on a row's delete action into a call to deleteChild with the product id and the
 * row's positions.
 */
package com.belralio.mall.adapter;

import android.view.View;

class CartDeleteClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;
    final int groupPosition;
    final int childPosition;

    CartDeleteClickListener(ShoppingCarAdapter adapter, int groupPosition, int childPosition) {
        this.owner = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The product is looked up at tap time, first by the store's sid as a string key (sid 7
        // gives "7") and then by child position.
        owner.deleteChild(owner.productsByStore.get(owner.stores.get(this.groupPosition).getSid() + "").get(this.childPosition).getId(), this.groupPosition, this.childPosition);
    }
}
