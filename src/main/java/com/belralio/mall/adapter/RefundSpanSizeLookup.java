/*
 * Gives every position of the photo grid a span of 2 out of the layout manager's 8, so four photos
 * fit per row.
 */
package com.belralio.mall.adapter;

import android.support.v7.widget.GridLayoutManager;

class RefundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RefundInfoAdapter adapter;
    RefundSpanSizeLookup(RefundInfoAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
