/*
 * Relays a banner click's string to the home adapter's bannerListener. The listener is read at
 * click time, so a listener set after binding still gets the click, and a null one just drops it.
 */
package com.belralio.mall.adapter;

import com.belralio.mall.widget.banner.BannerView;

class BannerClickForwarder implements BannerView.OnBannerClickListener {
    private final HomeAdapters.HomeAdapter homeAdapter;

    BannerClickForwarder(HomeAdapters.HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override
    public void onBannerClick(String msg) {
        if(homeAdapter.bannerListener != null){
            homeAdapter.bannerListener.onBannerClick(msg);
        }
    }
}
