/*
 * Forwards a tap on a recommended-product view to the product detail adapter's listener, passing
 * the RecommedBean captured when the view was bound.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.ProductInfoBean;

class BeanClickForwarder implements View.OnClickListener {
    final ProductDetailAdapter adapter;
    final ProductInfoBean.RecommedBean bean;
    BeanClickForwarder(ProductDetailAdapter adapter,ProductInfoBean.RecommedBean bean){
        this.adapter=adapter;
        this.bean=bean;
    }
    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still receives the tap; while
        // it is null the tap is ignored.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onRecommendClick(this.bean);
        }
    }
}
