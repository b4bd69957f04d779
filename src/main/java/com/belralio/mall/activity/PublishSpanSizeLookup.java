/*
 * Delegates the publish list grid's per-position column span to the activity's adapter.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class PublishSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MyPublishListActivity activity;

    PublishSpanSizeLookup(MyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter must be assigned on the activity before the grid lays out.
        return activity.adapter.getSpanSize(position);
    }
}
