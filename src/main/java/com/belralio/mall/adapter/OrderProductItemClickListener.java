/*
 * Forwards a tap on an order product row to the adapter's itemListener with the bean captured at
 * bind time, and does nothing while no listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.OrderListBean;

class OrderProductItemClickListener implements View.OnClickListener {
    final OrderProductAdapter owner;
    final OrderListBean.ListBean.ProductListBean bean;

    OrderProductItemClickListener(OrderProductAdapter owner, OrderListBean.ListBean.ProductListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if(owner.itemListener != null) {
            owner.itemListener.onProductClick(bean);
        }
    }
}
