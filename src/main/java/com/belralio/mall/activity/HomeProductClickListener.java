/*
 * Opens the product detail screen when a home list item is tapped, passing the product's id.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.adapter.HomeAdapters;
import com.belralio.mall.bean.HomeProductListResolve;

class HomeProductClickListener implements HomeAdapters.HomeAdapter.OnItemClickListener {
    final HomeFragment fragment;

    HomeProductClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(HomeProductListResolve.ListBean bean) {
        Intent intent = new Intent(fragment.getActivity(), ProductInfoActivity.class);
        // `ProductInfoActivity` reads the product to show from the extra `id`.
        intent.putExtra("id", bean.getId());
        fragment.startActivity(intent);
    }
}
