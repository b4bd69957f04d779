/*
 * Copies a keyword tapped in the history list into keywordEdit. It only fills the field and starts
 * no search itself.
 */
package com.belralio.mall.activity;

import com.belralio.mall.adapter.SearchHistoryAdapter;

class SearchKeywordSelectListener implements SearchHistoryAdapter.SearchItemListener {
    final SearchActivity activity;

    SearchKeywordSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String keyword) {
        activity.keywordEdit.setText(keyword);
    }
}
