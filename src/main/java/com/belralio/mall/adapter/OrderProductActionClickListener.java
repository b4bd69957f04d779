/*
 * Forwards a tap on an order row's action button to the adapter's itemListener, with the product
 * bean and position captured at bind time. Nothing happens while no listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.OrderListBean;

class OrderProductActionClickListener implements View.OnClickListener {
    final OrderProductAdapter owner;
    final OrderListBean.ListBean.ProductListBean bean;
    final int position;

    OrderProductActionClickListener(OrderProductAdapter owner, OrderListBean.ListBean.ProductListBean bean, int position) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(owner.itemListener != null) {
            owner.itemListener.onProductAction(bean, position);
        }
    }
}
