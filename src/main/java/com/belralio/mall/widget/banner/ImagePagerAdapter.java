/*
 * Supplies banner pages to the pager, reusing page views through RecyclingPagerAdapter and a
 * holder stored in each view's tag. In looping mode it reports 10000 pages and maps each position
 * to a banner by position modulo the banner count; otherwise it has one page per banner. Each page
 * loads its banner's image URL, or a placeholder, and gets a click listener built from this
 * adapter and the page position.
 */
package com.belralio.mall.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.HomeData;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {
    List<HomeData.BannerBean> banners;
    /**
     * Banner count taken once in the constructor and used as the modulo divisor; a later change in
     * the list's size is not reflected.
     */
    int realCount;
    boolean infinite;
    private Context context;
    private LayoutInflater inflater;
    OnItemListener itemListener;

    public ImagePagerAdapter(Context context, List<HomeData.BannerBean> banners) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
        this.realCount = getListSize(banners);
        this.infinite = false;
    }

    @Override
    public int getCount() {
        // In looping mode the page count is a fixed 10000, whatever the number of banners.
        return infinite ? 10000 : getListSize(banners);
    }

    public <V> int getListSize(List<V> list) {
        return list == null ? 0 : list.size();
    }

    private int toRealPosition(int position) {
        return infinite ? position % realCount : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A fresh page is inflated with no parent and tagged with its holder; a recycled page
        // reuses the holder from its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.image_item_layout, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.draweeview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example with 3 banners in looping mode: page 4998 gives 4998 % 3 = 0, so banner 0 is
        // shown.
        int realPosition = infinite ? position % realCount : position;
        String imgurl = banners.get(realPosition).getImgurl();
        // A null or empty URL shows li_default_head as the background instead of loading an image.
        if (imgurl == null || imgurl.equals("")) {
            holder.image.setBackgroundResource(R.drawable.li_default_head);
            // A recycled page may still hold an earlier picture over the placeholder.
            holder.image.setImageURI((Uri) null);
        }else {
            holder.image.setImageURI(Uri.parse(imgurl));
        }

        // Every bind sets a new listener, replacing the one from the view's previous page. It is
        // given the raw pager position, not the banner index.
        holder.image.setOnClickListener(new ImagePagerClickListener(ImagePagerAdapter.this,position));


        return view;
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * Returns this for chaining. Set it before the adapter is attached, because getCount reads it.
     */
    public ImagePagerAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    private static class ViewHolder {
        SimpleDraweeView image;
    }

    public interface OnItemListener {
        void onItemClick(String url);
    }

    public void setOnItemListening(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
