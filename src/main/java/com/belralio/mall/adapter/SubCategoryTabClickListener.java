package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

/**
 * Handles a tap on a tab: it reports the item's name, sub-list and id to the adapter's listener,
 * then marks this tab.
 */
class SubCategoryTabClickListener implements View.OnClickListener {

    final SubCategoryTabAdapter owner;
    final SellProductInfoBean.Gclist2Bean.SubBeanX subCategory;
    final int position;

    SubCategoryTabClickListener(SubCategoryTabAdapter adapter, SellProductInfoBean.Gclist2Bean.SubBeanX subCategory, int position) {
        this.owner = adapter;
        this.subCategory = subCategory;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.listener.onSubCategoryTabSelected(this.subCategory.getCn(), this.subCategory.getSub(), this.subCategory.getId());
        // Storing the bound position and rebinding every row moves the mark from the previous tab
        // to this one.
        this.owner.selectedPosition = this.position;
        this.owner.notifyDataSetChanged();
    }
}
