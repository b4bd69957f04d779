package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.bean.ProductListResolve;

/**
 * Opens the product detail screen when an item in ProductListActivity's list is tapped. It passes
 * the item's id under the id extra, the same key ProductInfoItemListener uses for recommendations.
 */
class ProductListItemListener implements ProductListAdapter.OnItemClickListener{
    final ProductListActivity activity;
    ProductListItemListener(ProductListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(ProductListResolve.ListBean item) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("id", item.getId());
        activity.startActivity(intent);
    }
}
