package com.belralio.mall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

/**
 * Same paging adapter, bound to PhotoViewActivity2: one PhotoView for each URL in that activity's
 * imageUrls, loaded by Glide at FIT_CENTER. Each page view is its own key, so destroyItem and
 * isViewFromObject work on the view instance itself.
 */
class PhotoPagerAdapter2 extends PagerAdapter {
    final PhotoViewActivity2 activity;
    PhotoPagerAdapter2(PhotoViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Read on each call, so changes to imageUrls need notifyDataSetChanged before the pager
        // sees them.
        return activity.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(activity.imageUrls.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
