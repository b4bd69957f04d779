/*
 * Lets a GridLayoutManager ask RefundInfoActivity's uploadAdapter for each position's span size,
 * so the adapter alone decides item width.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class RefundInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RefundInfoActivity activity;

    RefundInfoSpanSizeLookup(RefundInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.uploadAdapter.getSpanSize(position);
    }
}
