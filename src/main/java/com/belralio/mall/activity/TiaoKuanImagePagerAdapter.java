/*
 * Shows TiaoKuanActivity's agreements list in a ViewPager, one zoomable PhotoView per entry, with
 * each entry loaded by Glide.
 */
package com.belralio.mall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

class TiaoKuanImagePagerAdapter extends PagerAdapter {
    final TiaoKuanActivity activity;

    TiaoKuanImagePagerAdapter(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.agreements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for every page and nothing is reused; destroyItem later removes
        // it from the container.
        PhotoView photoView = new PhotoView(activity);

        photoView.enable();

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // position indexes the same agreements list that getCount measures, so the two must agree
        // on its size.
        Glide.with(activity).load(activity.agreements.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object contentView) {
        container.removeView((View) contentView);
    }

    @Override
    public boolean isViewFromObject(View contentView, Object o) {
        // Each page's key object is its view, so an identity check pairs a key with its view.
        return contentView == o;
    }
}
