/*
 * Forwards a tap on a home-list product row to the adapter's itemListener, passing the bean stored
 * at bind time. itemListener is read when the click happens, so a listener set after binding still
 * receives it, and while it is null the tap does nothing.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.HomeProductListResolve;

class ProductClickListener implements View.OnClickListener {
    private final HomeAdapters.HomeAdapter homeAdapter;
    private final HomeProductListResolve.ListBean bean;

    ProductClickListener(HomeAdapters.HomeAdapter homeAdapter, HomeProductListResolve.ListBean bean) {
        this.homeAdapter = homeAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(homeAdapter.itemListener != null){
            homeAdapter.itemListener.onItemClick(bean);
        }
    }
}
