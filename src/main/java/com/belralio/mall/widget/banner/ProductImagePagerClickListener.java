package com.belralio.mall.widget.banner;

import android.view.View;

/**
 * Hands a product picture click to the adapter's item listener with that picture's url. The
 * position is the pager's, wrapped onto the list in infinite mode.
 */
class ProductImagePagerClickListener implements View.OnClickListener {
    final ProductImagePagerAdapter adapter;
    final int position;

    ProductImagePagerClickListener(ProductImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int index = adapter.infinite ? position % adapter.realCount : position;
            adapter.itemListener.onItemClick(adapter.products.get(index).getPic_url());
        }
    }
}
