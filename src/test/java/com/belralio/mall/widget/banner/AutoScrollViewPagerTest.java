package com.belralio.mall.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    @Test
    public void advancesEveryIntervalAndWrapsOnlyWithCycle() {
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
        idle(999);
        assertEquals(0, pager.getCurrentItem());
        idle(1);
        assertEquals(1, pager.getCurrentItem());
        idle(1000);
        assertEquals(2, pager.getCurrentItem());
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        pager.setCycle(false);
        idle(3000);
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(0);
        pager.stopAutoScroll();
        idle(3000);
        assertEquals(0, pager.getCurrentItem());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
