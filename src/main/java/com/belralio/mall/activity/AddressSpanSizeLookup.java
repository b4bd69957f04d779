/*
 * Lets a GridLayoutManager ask AddressActivity's addressAdapter for the span size at each
 * position, so the adapter alone decides how wide each item is.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class AddressSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AddressActivity activity;

    AddressSpanSizeLookup(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.addressAdapter.getSpanSize(position);
    }
}
