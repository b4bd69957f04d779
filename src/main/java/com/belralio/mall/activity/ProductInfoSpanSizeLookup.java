package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid span lookup for ProductInfoActivity that returns whatever span the activity's adapter
 * reports for each position.
 */
class ProductInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final ProductInfoActivity activity;
    ProductInfoSpanSizeLookup(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
