/*
 * Reports a tapped recommend row by reading items at the stored position when the click happens.
 * The adapter's current list therefore decides what clickCallback receives, and with no callback
 * the tap is ignored.
 */
package com.belralio.mall.adapter;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {

    private final HomeAdapters.HomeAdapter homeAdapter;
    private final int position;

    RecommendClickListener(HomeAdapters.HomeAdapter homeAdapter, int position) {
        this.homeAdapter = homeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(homeAdapter.clickCallback != null){
            homeAdapter.clickCallback.accept(homeAdapter.items.get(position));
        }
    }
}
