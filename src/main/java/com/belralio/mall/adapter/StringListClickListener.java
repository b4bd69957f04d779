/*
 * Passes the string shown in a row to the adapter's listener on tap. The listener is checked when
 * the click happens, so an unset listener ignores it.
 */
package com.belralio.mall.adapter;

import android.view.View;

class StringListClickListener implements View.OnClickListener {
    private final StringListAdapter stringListAdapter;
    private final String str;

    StringListClickListener(StringListAdapter stringListAdapter, String str) {
        this.stringListAdapter = stringListAdapter;
        this.str = str;
    }

    @Override
    public void onClick(View v) {
        if (this.stringListAdapter.listener != null) {
            stringListAdapter.listener.onItemClick(str);
        }
    }
}
