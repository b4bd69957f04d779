/*
 * Calls the activity's clearHistory(), then empties historyList and notifies historyAdapter, so
 * the list on screen matches the emptied data.
 */
package com.belralio.mall.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearHistory();
        activity.historyList.clear();
        activity.historyAdapter.notifyDataSetChanged();
    }
}
