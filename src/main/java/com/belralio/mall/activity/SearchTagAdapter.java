/*
 * Supplies the tag views for a flow layout on SearchActivity, turning each string in the list into
 * a TextView inflated from R.layout.tv.
 */
package com.belralio.mall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belralio.mall.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class SearchTagAdapter extends TagAdapter<String> {
    final SearchActivity activity;
    final LayoutInflater inflater;

    SearchTagAdapter(SearchActivity activity, List list, LayoutInflater inflater) {
        super(list);
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The layout's root must be a TextView or the cast fails. Passing tagLayout with
        // attachToRoot false uses it only for layout parameters and does not add the view.
        TextView textView = (TextView) inflater.inflate(R.layout.tv, activity.tagLayout, false);
        textView.setText(s);
        return textView;
    }
}
