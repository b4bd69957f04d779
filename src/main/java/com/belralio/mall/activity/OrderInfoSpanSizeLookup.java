package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid span lookup for OrderInfoActivity: it asks the activity's adapter how many columns each
 * position takes, so the adapter alone decides the layout.
 */
class OrderInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final OrderInfoActivity activity;

    OrderInfoSpanSizeLookup(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
