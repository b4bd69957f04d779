/*
 * Sets the activity title to "page/total" whenever a page is selected. The total comes from the
 * product's parameter photos when isCanshuMode is set, and from its p_pics otherwise.
 */
package com.belralio.mall.activity;

import android.support.v4.view.ViewPager;

class TiaoKuanPageChangeListener implements ViewPager.OnPageChangeListener {
    final TiaoKuanActivity activity;

    TiaoKuanPageChangeListener(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.isCanshuMode) {
            // position is zero-based and is added to 1 before the string is joined, so the first
            // of 5 photos shows "1/5".
            activity.setTitle(position + 1 + "/" + activity.productInfo.getPrameter_photo_list().size());
        }
        else {
            activity.setTitle(position + 1 + "/" + activity.productInfo.getP_pics().size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
