package com.belralio.mall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Expandable list of the cart and invoice screens. Rows are removed through the delete button in
 * each child row (see ShoppingCarAdapter), so the list itself adds nothing to ExpandableListView.
 */
public class DelSlideExpandableListView extends ExpandableListView {

    public DelSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
