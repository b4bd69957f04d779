package com.belralio.mall.widget.banner;

import android.support.v4.view.ViewPager;

/**
 * Moves BannerView2's selected dot to the shown page; the page is wrapped onto the max dots by
 * modulo, as in BannerView.
 */
class ProductBannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerView2 banner;
    final int max;

    ProductBannerPageChangeListener(BannerView2 banner, int max) {
        this.banner = banner;
        this.max = max;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (banner.selectedPosition == position) {
            return;
        }
        banner.pointsGroup.getChildAt(banner.selectedPosition % max).setBackgroundResource(banner.normalPointRes);
        banner.pointsGroup.getChildAt(position % max).setBackgroundResource(banner.selectedPointRes);
        banner.selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
