package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

/**
 * Handles a tap on a category row: it reports the category's name, id and sub-list to the
 * adapter's listener, then makes that category the selected row.
 */
class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter owner;
    final SellProductInfoBean.Gclist2Bean category;

    CategoryClickListener(CategoryAdapter adapter, SellProductInfoBean.Gclist2Bean gclist2Bean) {
        this.owner = adapter;
        this.category = gclist2Bean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.listener.onCategorySelected(this.category.getCn(), this.category.getId(), this.category.getSub());
        // The tap has reported it, so the rebind below must not report it again.
        this.owner.reportSelection = false;
        // Setting the name and rebinding every row moves the mark from the old selection to this
        // category.
        this.owner.selectedName = this.category.getCn();
        this.owner.notifyDataSetChanged();
    }
}
