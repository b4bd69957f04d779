package com.belralio.mall.adapter;

import android.view.View;

/**
 * Click handler for a cart row's product image; registering any click listener makes the image
 * clickable, so it consumes its own taps.
 */
class CartEmptyClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;

    CartEmptyClickListener(ShoppingCarAdapter adapter) {
        this.owner = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Ignored
    }
}
