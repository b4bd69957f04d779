/*
 * Handles a tap on one sub-category tab. It reports the bean's name and id to the adapter's
 * listener, marks this position as selected, then redraws every row so the old highlight clears
 * and the new one appears.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.SellProductInfoBean;

class SubSubCategoryTabClickListener implements View.OnClickListener {
    private final SubSubCategoryTabAdapter adapter;
    private final SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean;
    private final int position;

    SubSubCategoryTabClickListener(SubSubCategoryTabAdapter adapter, SellProductInfoBean.Gclist2Bean.SubBeanX.SubBean subBean, int position) {
        this.adapter = adapter;
        this.subBean = subBean;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reporting comes before the selection update; the adapter's listener is expected to be
        // set.
        this.adapter.listener.onSubItemSelected(subBean.getCn(), subBean.getId());
        this.adapter.selectedPosition = position;
        this.adapter.notifyDataSetChanged();
    }
}
