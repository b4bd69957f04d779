/*
 * Shows the product's photos in a ViewPager, one zoomable PhotoView each. It uses the parameter
 * photo list when isCanshuMode is set and p_pics otherwise. getCount and instantiateItem read the
 * same flag, so the page count and page contents come from the same list.
 */
package com.belralio.mall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

class TiaoKuanPhotoPagerAdapter extends PagerAdapter {
    final TiaoKuanActivity activity;

    TiaoKuanPhotoPagerAdapter(TiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (activity.isCanshuMode) {
            return activity.productInfo.getPrameter_photo_list().size();
        }
        return activity.productInfo.getP_pics().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for every page, with zoom enabled and the image fitted to the
        // center; nothing is reused.
        PhotoView photoView = new PhotoView(activity);

        photoView.enable();

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Each page loads getPic_url() of the entry at position with Glide, from the same list
        // getCount measured.
        if (activity.isCanshuMode) {
            Glide.with(activity).load(activity.productInfo.getPrameter_photo_list().get(position).getPic_url()).into(photoView);
        } else {
            Glide.with(activity).load(activity.productInfo.getP_pics().get(position).getPic_url()).into(photoView);
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object contentView) {
        // Removes the view that instantiateItem added, so the container holds only pages the pager
        // still tracks.
        container.removeView((View) contentView);
    }

    @Override
    public boolean isViewFromObject(View contentView, Object o) {
        // Each page's key object is its view, so an identity check pairs a key with its view.
        return contentView == o;
    }
}
