package com.belralio.mall.adapter;

import android.view.View;

/**
 * Reports the string captured at bind time to the owning SearchHistoryAdapter's itemListener when
 * a row is tapped; if no listener is set, the tap does nothing.
 */
class StringClickListener implements View.OnClickListener {

    final SearchHistoryAdapter owner;
    final String name;

    StringClickListener(SearchHistoryAdapter adapter, String str) {
        this.owner = adapter;
        this.name = str;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemClick(this.name);
        }
    }
}
