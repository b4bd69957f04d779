/*
 * Shows home-page banners as an auto-scrolling image pager with a row of indicator dots.
 * setBannerList copies the list and rebuilds one dot per banner. It wraps the items in an
 * ImagePagerAdapter, which loops when there are two or more, and installs a page listener that
 * moves the selected dot using the position modulo the banner count. Taps on a page are passed
 * through the adapter to the OnBannerClickListener set by setBannerClickListener. setInterval must
 * be called before setBannerList to take effect, because the interval is only handed to the pager
 * there.
 */
package com.belralio.mall.widget.banner;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.storage.ImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belralio.mall.R;
import com.belralio.mall.bean.HomeData;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    private int interval = 5000;
    /**
     * Last pager position the page listener saw. It is an adapter position, which can reach about
     * 10000 when looping, not a banner index, so it is reduced modulo the dot count before dots
     * are looked up.
     */
    int selectedPosition;
    int selectedPointRes = R.drawable.point_select;
    int normalPointRes = R.drawable.point_normal;
    List<HomeData.BannerBean> items;
    OnBannerClickListener clickListener;
    LinearLayout pointsGroup;
    AutoScrollViewPager viewPager;
    private List<SimpleDraweeView> imageViews;
    private Context context;

    /**
     * Returns this for chaining. The value reaches the pager only in the next setBannerList call.
     */
    public BannerView setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Dots already drawn keep their old drawables until the page listener toggles them or
     * setBannerList rebuilds them.
     */
    public void setPointDrawables(int selectedRes, int normalRes) {
        this.selectedPointRes = selectedRes;
        this.normalPointRes = normalRes;
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates layout_custom_banner into this view and keeps its pager and dot container; both
     * other constructors delegate here.
     */
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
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
    public void setBannerList(List<HomeData.BannerBean> banners) {
        // A null list throws here; an empty one hides the whole banner and returns, leaving any
        // earlier pages and dots untouched. A later non-empty list shows it again.
        if (banners.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        // Copying means later changes to the caller's list do not reach the adapter, which is
        // given this copy.
        items = new ArrayList<>();
        items.addAll(banners);

        // The page listener below captures max, so each listener keeps the dot count of the list
        // it was built for.
        int max = items.size();

        // 清空之前的指示点
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        // 添加未选中状态的指示点
        for (int i = 0; i < max; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(normalPointRes);
            // Each dot is 7dp square with a 9dp gap on its left, converted to pixels by
            // ImageUtils.dpToPx.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ImageUtils.dpToPx(getContext(), 7.0F), ImageUtils.dpToPx(getContext(), 7.0F));
            layoutParams.leftMargin = ImageUtils.dpToPx(getContext(), 9.0F);

            point.setLayoutParams(layoutParams);
            point.setEnabled(false);
            pointsGroup.addView(point);
        }

        // The list is non-empty at this point, so child 0 exists and starts out selected.
        pointsGroup.getChildAt(0).setBackgroundResource(selectedPointRes);

        //添加imageview 到集合
        imageViews.clear();
        // In the code here these views only supply a count for the checks below; the adapter
        // builds its own pages from items.
        for (int i = 0; i < items.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setImageURI(Uri.parse(items.get(i).getImgurl()));
            imageViews.add(imageView);
        }

        ImagePagerAdapter adapter;
        // One banner gets a finite adapter with a single page. Two or more get the looping
        // adapter, which reports 10000 pages.
        if (imageViews.size() == 1) {
            adapter = new ImagePagerAdapter(context, items);
        } else {
            adapter = new ImagePagerAdapter(context, items).setInfinite(true);
        }
        adapter.setOnItemListening(new ImagePagerAdapter.OnItemListener() {

            @Override
            public void onItemClick(String url) {
                if (clickListener != null)
                    clickListener.onBannerClick(url);
            }
        });
        viewPager.setAdapter(adapter);
        // 监听改变Point; an earlier list's listener counts its own dots, so it is dropped first.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-selecting the current position does nothing, so the dots are not redrawn.
                if (selectedPosition == position) {
                    return;
                }
                // 取消上一个点 选择状态
                pointsGroup.getChildAt(selectedPosition % max).setBackgroundResource(normalPointRes);

                // 设置点 选择状态
                pointsGroup.getChildAt(position % max).setBackgroundResource(selectedPointRes);

                selectedPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 设置切换间隔
        viewPager.setInterval(interval);
        //设置切换类型
        viewPager.setDirection(AutoScrollViewPager.LEFT);
        //设置循环切换
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);

        // Starts near the middle of the looping range at a multiple of the banner count, so the
        // first page shows banner 0. Example with 3 banners: 5000 % 3 = 2, so the item is 4998,
        // and 4998 % 3 = 0 matches dot 0.
        viewPager.setCurrentItem(5000 - 5000 % imageViews.size());
        // Dots and auto-scroll are used only for two or more banners; a single banner hides the
        // dots and stops scrolling.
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
        void onBannerClick(String url);
    }
}
