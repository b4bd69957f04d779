package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.ShoppingCarProductBean;

/**
 * Forwards a tap on a cart row's simpleTextView to the adapter's modifyListener as
 * onProductClicked, with the id of the product captured when the row was bound.
 */
class CartNameClickListener implements View.OnClickListener {

    final ShoppingCarAdapter owner;
    final ShoppingCarProductBean.ListBean product;

    CartNameClickListener(ShoppingCarAdapter adapter, ShoppingCarProductBean.ListBean listBean) {
        this.owner = adapter;
        this.product = listBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.modifyListener.onProductClicked(this.product.getId());
    }
}
