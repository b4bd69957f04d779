/*
 * Lets the favorites grid ask the activity's adapter how many spans each position takes, so row
 * widths follow the adapter's getSpanSize.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FavoriteListActivity activity;

    FavoriteSpanSizeLookup(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSize(position);
    }
}
