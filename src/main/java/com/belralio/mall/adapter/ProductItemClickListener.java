package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.ProductListResolve;

/**
 * Hands a tapped product row's ListBean to the list adapter's listener; the listener is read at
 * tap time, and the tap is ignored while it is null.
 */
class ProductItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ProductListResolve.ListBean bean;
    ProductItemClickListener(ProductListAdapter adapter,ProductListResolve.ListBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(this.bean);
        }
    }
}
