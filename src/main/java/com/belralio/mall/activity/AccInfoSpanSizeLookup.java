/*
 * Sizes grid items so each position, whatever it is, fills exactly one span of a GridLayoutManager
 * row.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class AccInfoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AccInfoActivity activity;

    AccInfoSpanSizeLookup(AccInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Each row therefore holds spanCount items.
        return 1;
    }
}
