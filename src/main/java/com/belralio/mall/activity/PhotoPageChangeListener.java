package com.belralio.mall.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoViewActivity2 activity;

    PhotoPageChangeListener(PhotoViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title is 1-based, so index 2 of 5 shows "3/5". position keeps the 0-based index
        // that the delete button removes.
        activity.setTitle((position + 1) + "/" + activity.imageUrls.size());
        activity.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
