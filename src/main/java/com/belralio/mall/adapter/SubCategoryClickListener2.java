package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

/**
 * Click handler for one sub-category row: it reports name and id, then makes this row the only
 * selected one.
 */
class SubCategoryClickListener2 implements View.OnClickListener {
    private final SubCategoryAdapter2 subCategoryAdapter2;
    private final SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean;
    private final int position;

    SubCategoryClickListener2(SubCategoryAdapter2 subCategoryAdapter2, SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean, int position) {
        this.subCategoryAdapter2 = subCategoryAdapter2;
        this.subBean = subBean;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.subCategoryAdapter2.listener.onSubItemSelected(subBean.getCn(), subBean.getId());
        this.subCategoryAdapter2.selectedPosition = position;
        // A full refresh is needed so the previously selected row also loses its highlight.
        this.subCategoryAdapter2.notifyDataSetChanged();
    }
}
