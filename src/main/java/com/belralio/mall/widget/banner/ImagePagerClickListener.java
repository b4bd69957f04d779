package com.belralio.mall.widget.banner;

import android.view.View;

/**
 * Hands a banner page click to the adapter's item listener with that banner's jump, the product id
 * or "-1" for none. The position is the pager's, wrapped onto the list in infinite mode.
 */
class ImagePagerClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    final int position;

    ImagePagerClickListener(ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            int index = adapter.infinite ? position % adapter.realCount : position;
            adapter.itemListener.onItemClick(adapter.banners.get(index).getJump());
        }
    }
}
