package com.belralio.mall.adapter;

import android.view.View;

class CartDeleteClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;
    final int groupPosition;
    final int childPosition;

    CartDeleteClickListener(ShoppingCarAdapter adapter, int i, int i2) {
        this.owner = adapter;
        this.groupPosition = i;
        this.childPosition = i2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Looks up the product by the positions captured at bind time, so they must still match
        // the data. An out-of-range position throws.
        owner.onDeleteSucceeded((owner.productsByStore.get(owner.stores.get(this.groupPosition).getSid() + "").get(this.childPosition).getId() + ""), this.groupPosition, this.childPosition);
    }
}
