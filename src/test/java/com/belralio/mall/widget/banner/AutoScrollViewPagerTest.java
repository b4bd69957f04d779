/*
 * Checks the auto-scrolling pager's timing and wrap-around by advancing Robolectric's main looper
 * clock. It also checks that BannerView and BannerView2 become visible again after an empty list
 * and rebuild their indicator dots when the list shrinks.
 */
package com.belralio.mall.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belralio.mall.bean.HomeData;
import com.belralio.mall.bean.ProductInfoBean;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    @Test
    public void advancesEveryIntervalAndWrapsOnlyWithCycle() {
        // A pager of three plain TextView pages.
        AutoScrollViewPager pager = new AutoScrollViewPager(RuntimeEnvironment.getApplication(), null);
        pager.setAdapter(new RecyclingPagerAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                return new TextView(container.getContext());
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        pager.setInterval(1000);
        pager.setCycle(true);
        pager.startAutoScroll();
        // 999 ms and then 1 ms more: the first step comes exactly one interval after start, not
        // before.
        idle(999);
        assertEquals(0, pager.getCurrentItem());
        idle(1);
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        assertEquals(2, pager.getCurrentItem());
        idle(1000);
        // From the last page with cycle on, the next step wraps to page 0.
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        pager.setCycle(false);
        idle(3000);
        // With cycle off, the last page stays put through three intervals.
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(0);
        pager.stopAutoScroll();
        idle(3000);
        // Once stopped, three intervals pass without a move.
        assertEquals(0, pager.getCurrentItem());
    }

    /** After an empty list a banner shows again; set again with fewer pictures, it marks only its own dots. */
    @Test
    public void bannersShowAgainAndTakeFewerPictures() {
        BannerView banner = new BannerView(RuntimeEnvironment.getApplication());
        List<HomeData.BannerBean> banners = new ArrayList<>();
        // An empty list first; then the same list, now holding three items, must make the banner
        // visible again.
        banner.setBannerList(banners);
        for (int i = 0; i < 3; i++) banners.add(new Gson().fromJson("{\"imgurl\":\"\"}", HomeData.BannerBean.class));
        banner.setBannerList(banners);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.setBannerList(banners.subList(0, 2));
        // After shrinking to two pictures, a page change must touch only the two dots now shown.
        banner.viewPager.setCurrentItem(5001);
        assertEquals(2, banner.pointsGroup.getChildCount());

        BannerView2 pictures = new BannerView2(RuntimeEnvironment.getApplication());
        // The same empty-then-filled sequence for the product picture banner.
        pictures.setBannerList(new ArrayList<>());
        List<ProductInfoBean.PPicsBean> pics = new ArrayList<>();
        pics.add(new Gson().fromJson("{\"pic_url\":\"\"}", ProductInfoBean.PPicsBean.class));
        pictures.setBannerList(pics);
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs every message due by then, including
        // the pager's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
