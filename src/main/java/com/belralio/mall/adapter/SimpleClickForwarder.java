/*
 * Forwards any tap to the product detail adapter's listener through the no-argument onItemClick,
 * and does nothing while no listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class SimpleClickForwarder implements View.OnClickListener {
    final ProductDetailAdapter adapter;
    SimpleClickForwarder(ProductDetailAdapter adapter){
        this.adapter=adapter;
    }
    @Override
    public void onClick(View view) {
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick();
        }
    }
}
