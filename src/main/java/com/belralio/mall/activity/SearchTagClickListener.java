/*
 * Puts the hot word at the tapped tag's position into keywordEdit, so hotWords must list the words
 * in the same order as the tags.
 */
package com.belralio.mall.activity;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class SearchTagClickListener implements TagFlowLayout.OnTagClickListener {
    final SearchActivity activity;

    SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        activity.keywordEdit.setText(activity.hotWords.get(position));
        // Returning true marks the tap as handled.
        return true;
    }
}
