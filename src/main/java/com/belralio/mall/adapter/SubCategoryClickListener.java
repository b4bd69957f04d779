package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

/**
 * Passes the bound entry's getCn(), its child list and its getId() to the adapter's listener, in
 * that order.
 */
class SubCategoryClickListener implements View.OnClickListener {

    final SubCategoryAdapter owner;
    final SellProductInfoBean.Gclist2Bean.SubBeanX subCategory;

    SubCategoryClickListener(SubCategoryAdapter adapter, SellProductInfoBean.Gclist2Bean.SubBeanX subBeanX) {
        this.owner = adapter;
        this.subCategory = subBeanX;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the event.
        this.owner.listener.onSubCategorySelected(this.subCategory.getCn(), this.subCategory.getSub(), this.subCategory.getId());
    }
}
