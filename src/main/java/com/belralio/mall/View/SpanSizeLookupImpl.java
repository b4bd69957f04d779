/*
 * Lets TypePopup's four-column grid ask its StringListAdapter how many columns each position
 * spans.
 */
package com.belralio.mall.View;

import android.support.v7.widget.GridLayoutManager;

class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup {
    final TypePopup typePopup;

    SpanSizeLookupImpl(TypePopup typePopup) {
        super();
        this.typePopup = typePopup;
    }

    @Override
    public int getSpanSize(int position) {
        return typePopup.typeAdapter.getSpanSize(position);
    }
}
