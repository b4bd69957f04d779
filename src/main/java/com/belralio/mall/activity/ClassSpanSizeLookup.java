/*
 * Lets a GridLayoutManager ask ClassFragment's productAdapter for each position's span size, so
 * the adapter alone decides item width.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.GridLayoutManager;

class ClassSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ClassFragment fragment;

    ClassSpanSizeLookup(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return fragment.productAdapter.getSpanSize(position);
    }
}
