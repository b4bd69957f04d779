package com.belralio.mall.activity;

import android.support.v4.view.ViewPager;

class TiaoKuanPageIndexListener implements ViewPager.OnPageChangeListener {
    final TiaoKuanActivity activity;

    TiaoKuanPageIndexListener(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The title is 1-based, so index 2 of 5 shows "3/5". currentPage keeps the 0-based index.
        activity.setTitle((i + 1) + "/" + activity.agreements.size());
        activity.currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
