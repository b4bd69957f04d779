/*
 * Keeps the title at "page/total" over the agreements list and stores the selected page in the
 * activity's currentPage.
 */
package com.belralio.mall.activity;

import android.support.v4.view.ViewPager;

class TiaoKuanPageIndexListener implements ViewPager.OnPageChangeListener {
    final TiaoKuanActivity activity;

    TiaoKuanPageIndexListener(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.setTitle((position + 1) + "/" + activity.agreements.size());
        // currentPage stays zero-based while the title is one-based: the third page stores 2 and
        // shows "3/N".
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
