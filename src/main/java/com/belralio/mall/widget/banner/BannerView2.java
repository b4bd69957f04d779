/*
 * Shows a product's pictures as an auto-scrolling pager with indicator dots. setBannerList copies
 * the picture list and rebuilds one dot per picture. It wraps the items in a
 * ProductImagePagerAdapter, which loops when there are two or more, and hands page changes to a
 * ProductBannerPageChangeListener built with this view and the picture count. Taps pass through
 * the adapter to the OnBannerClickListener. setInterval only takes effect if it is called before
 * setBannerList.
 */
package com.belralio.mall.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.storage.ImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.ProductInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BannerView2 extends RelativeLayout {

    private int interval = 5000;
    /**
     * Package-private, like the dot and pager fields, so other classes in this package, such as
     * the page listener built in setBannerList, can reach it.
     */
    int selectedPosition;
    int selectedPointRes = R.drawable.point_select;
    int normalPointRes = R.drawable.point_normal;
    List<ProductInfoBean.PPicsBean> items;
    OnBannerClickListener clickListener;
    LinearLayout pointsGroup;
    AutoScrollViewPager viewPager;
    private List<SimpleDraweeView> imageViews;
    private Context context;

    /**
     * Returns this for chaining. The value reaches the pager only in the next setBannerList call.
     */
    public BannerView2 setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Dots already drawn keep their old drawables until they are next toggled or rebuilt.
     */
    public void setPointDrawables(int selectedRes, int normalRes) {
        this.selectedPointRes = selectedRes;
        this.normalPointRes = normalRes;
    }

    public BannerView2(Context context) {
        this(context, null);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_banner, this, true);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.layout_banner_viewpager);
        pointsGroup = (LinearLayout) view.findViewById(R.id.layout_banner_points_group);
        imageViews = new ArrayList<>();
    }

    /**
     * 设置顶部广告条的数据
     */
    public void setBannerList(List<ProductInfoBean.PPicsBean> banners) {
        // A null list throws here; an empty one hides the banner and returns without clearing
        // earlier pages or dots. A later non-empty list shows it again.
        if (banners.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // The adapter receives this copy, so later edits to the caller's list do not affect it.
        items = new ArrayList<>();
        items.addAll(banners);

        int max = items.size();

        // 清空之前的指示点
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        // 添加未选中状态的指示点
        for (int i = 0; i < max; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(normalPointRes);
            // Each dot is 8dp square with a 4dp gap on its left.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImageUtils.dpToPx(getContext(), 8.0F), ImageUtils.dpToPx(getContext(), 8.0F));
            layoutParams.leftMargin = ImageUtils.dpToPx(getContext(), 4.0F);

            point.setLayoutParams(layoutParams);
            point.setEnabled(false);
            pointsGroup.addView(point);
        }

        // The list is non-empty here, so dot 0 exists and starts out selected.
        pointsGroup.getChildAt(0).setBackgroundResource(selectedPointRes);

        //添加imageview 到集合
        imageViews.clear();
        // In the code here these views only supply a count for the checks below; the adapter
        // builds its own pages.
        for (int i = 0; i < items.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setImageURI(Uri.parse(items.get(i).getPic_url()));
            imageViews.add(imageView);
        }

        ProductImagePagerAdapter adapter;
        // One picture gets a single-page finite adapter; two or more get the looping 10000-page
        // adapter.
        if (imageViews.size() == 1) {
            adapter = new ProductImagePagerAdapter(context, items);
        } else {
            adapter = new ProductImagePagerAdapter(context, items).setInfinite(true);
        }
        adapter.setOnItemListening(new ProductImagePagerAdapter.OnItemListener() {

            @Override
            public void onItemClick(String url) {
                if (clickListener != null)
                    clickListener.onBannerClick(url, -1);
            }
        });
        viewPager.setAdapter(adapter);
        // 监听改变Point; an earlier list's listener counts its own dots, so it is dropped first.
        viewPager.clearOnPageChangeListeners();
        // The listener is given this view and the picture count max of the current list.
        viewPager.addOnPageChangeListener(new ProductBannerPageChangeListener(this,max));

        // 设置切换间隔
        viewPager.setInterval(interval);
        //设置切换类型
        viewPager.setDirection(AutoScrollViewPager.LEFT);
        //设置循环切换
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        // Starts at a multiple of the picture count near the middle of the looping range. Example
        // with 4 pictures: 5000 % 4 = 0, so the item is 5000, which maps to picture 0.
        viewPager.setCurrentItem(5000 - 5000 % imageViews.size());
        // Dots and auto-scroll are only used for two or more pictures.
        if (imageViews.size() > 1) {
            pointsGroup.setVisibility(View.VISIBLE);
            viewPager.startAutoScroll();
        } else {
            pointsGroup.setVisibility(View.GONE);
            viewPager.stopAutoScroll();
        }

    }

    public void setBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnBannerClickListener {
        void onBannerClick(String url, int pos);
    }
}
