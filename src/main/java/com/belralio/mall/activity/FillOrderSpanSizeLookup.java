/*
 * Lets the order screen's grid ask the activity's adapter how many columns each position spans.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Each position's width comes from `adapter.getSpanSize`, so the adapter must be set before the
 * grid lays out.
 */
class FillOrderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FillOrderActivity activity;

    FillOrderSpanSizeLookup(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
