/*
 * Lets a GridLayoutManager ask SearchActivity's historyAdapter for each position's span size, so
 * the adapter alone decides item width.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SearchActivity activity;

    SearchSpanSizeLookup(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.historyAdapter.getSpanSize(position);
    }
}
