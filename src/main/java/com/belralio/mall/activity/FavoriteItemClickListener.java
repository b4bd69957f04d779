/*
 * Acts as ProductListAdapter's item listener on the favorites screen and opens ProductInfoActivity
 * for the tapped product, passing the bean's id under the "id" extra.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.adapter.ProductListAdapter;
import com.belralio.mall.bean.ProductListResolve;

class FavoriteItemClickListener implements ProductListAdapter.OnItemClickListener {
    final FavoriteListActivity activity;

    FavoriteItemClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(ProductListResolve.ListBean item) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("id", item.getId());
        activity.startActivity(intent);
    }
}
