/*
 * Supplies product-picture pages to the pager, reusing page views through RecyclingPagerAdapter
 * and a holder kept in each view's tag. When looping it reports 10000 pages and maps a position to
 * a picture by position modulo the picture count; otherwise it has one page per picture. Each page
 * shows its picture's URL, or a placeholder when the URL is null or empty, and receives a click
 * listener built from this adapter and the page position.
 */
package com.belralio.mall.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.ProductInfoBean;

import java.util.List;

public class ProductImagePagerAdapter extends RecyclingPagerAdapter {
    List<ProductInfoBean.PPicsBean> products;
    /**
     * Picture count fixed in the constructor and used as the modulo divisor; later changes in the
     * list's size are not reflected.
     */
    int realCount;
    boolean infinite;
    private Context context;
    private LayoutInflater inflater;
    OnItemListener itemListener;

    public ProductImagePagerAdapter(Context context, List<ProductInfoBean.PPicsBean> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
        this.realCount = getListSize(products);
        this.infinite = false;
    }

    @Override
    public int getCount() {
        // Looping mode always reports 10000 pages, independent of the picture count.
        return infinite ? 10000 : getListSize(products);
    }

    public <V> int getListSize(List<V> list) {
        return list == null ? 0 : list.size();
    }

    private int toRealPosition(int position) {
        return infinite ? position % realCount : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // New pages are inflated with no parent and tagged with a holder; recycled pages get their
        // holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.image_item_layout, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.draweeview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example with 4 pictures in looping mode: page 5001 gives 5001 % 4 = 1, so picture 1 is
        // shown.
        int realPosition = infinite ? position % realCount : position;
        String imgurl = products.get(realPosition).getPic_url();
        // A null or empty URL falls back to li_default_head as the background.
        if (imgurl == null || imgurl.equals("")) {
            holder.image.setBackgroundResource(R.drawable.li_default_head);
            // A recycled page may still hold an earlier picture over the placeholder.
            holder.image.setImageURI((Uri) null);
        }else {
            holder.image.setImageURI(Uri.parse(imgurl));
        }

        // Each bind replaces the previous listener on a recycled view. The listener gets the raw
        // pager position rather than the picture index.
        holder.image.setOnClickListener(new ProductImagePagerClickListener(ProductImagePagerAdapter.this,position));

        return view;
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * Returns this for chaining. Call it before attaching the adapter, since getCount depends on
     * it.
     */
    public ProductImagePagerAdapter setInfinite(boolean infinite) {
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
