package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Grid span lookup for OrderListActivity that takes each position's column span from the
 * activity's adapter, so the adapter must be assigned before layout.
 */
class OrderListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final OrderListActivity activity;

    OrderListSpanSizeLookup(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
