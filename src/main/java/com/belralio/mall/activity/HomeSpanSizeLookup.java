/*
 * Delegates the home grid's per-position column span to the fragment's adapter.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment fragment;

    HomeSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter must already be assigned on the fragment when the grid first measures.
        return fragment.adapter.getSpanSize(position);
    }
}
