/*
 * Handles item callbacks from ProductDetailAdapter on ProductInfoActivity. A recommended product
 * opens a new ProductInfoActivity with its id. A plain item click asks before dialing, and
 * ServiceCallListener answers that dialog.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.R;
import com.belralio.mall.adapter.ProductDetailAdapter;
import com.belralio.mall.bean.ProductInfoBean;
import app.storage.DialogUtils;

class ProductInfoItemListener implements ProductDetailAdapter.ItemListener{
    final ProductInfoActivity activity;
    ProductInfoItemListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecommendClick(ProductInfoBean.RecommedBean recommedBean) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("id", recommedBean.getId());
        activity.startActivity(intent);
        // Finishing replaces the current detail screen, so following recommendations does not
        // stack one page per product.
        activity.finish();
    }

    @Override
    public void onItemClick() {
        DialogUtils.createDialogWithButtonRes(activity,new ServiceCallListener(this),
                "确定拨打？",R.string.li_btn_ok,R.string.li_btn_cancel);
    }
}
