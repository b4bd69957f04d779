package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid span lookup for ProductListActivity; each position's column span comes from the activity's
 * productAdapter rather than its adapter field.
 */
class ProductListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final ProductListActivity activity;
    ProductListSpanSizeLookup(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.productAdapter.getSpanSize(position);
    }
}
