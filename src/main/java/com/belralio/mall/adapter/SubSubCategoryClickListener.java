package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

/**
 * Reports a tapped third-level category's name and id to the owning adapter's listener, taken from
 * the item captured when the row was bound.
 */
class SubSubCategoryClickListener implements View.OnClickListener {

    final SubSubCategoryAdapter owner;
    final SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subSubCategory;

    SubSubCategoryClickListener(SubSubCategoryAdapter adapter, SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean) {
        this.owner = adapter;
        this.subSubCategory = subBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener is dereferenced without a null check.
        this.owner.listener.onSubSubCategorySelected(this.subSubCategory.getCn(), this.subSubCategory.getId());
    }
}
