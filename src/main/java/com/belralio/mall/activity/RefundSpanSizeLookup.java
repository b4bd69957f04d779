/*
 * Lets a GridLayoutManager ask RefundActivity's refundAdapter for each position's span size, so
 * the adapter alone decides item width.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class RefundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RefundActivity activity;

    RefundSpanSizeLookup(RefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.refundAdapter.getSpanSize(position);
    }
}
