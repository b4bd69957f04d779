/*
 * Exercises WheelView with a ten-item text adapter shown five rows at a time in a 300-pixel-wide
 * layout. A changing listener and a scrolling listener both append to one events list, so each
 * test checks the final item and also the order of the notifications. Touches go straight to
 * onTouchEvent, stamped relative to one down time. The paused main looper is then advanced three
 * seconds of clock time to run the scroll that follows.
 */
package com.belralio.mall.View.wheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wheel.WheelTextAdapter;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;
    private final List<String> events = new ArrayList<>();
    /**
     * Row height in pixels, set in setUp as a fifth of the measured height because five items are
     * visible.
     */
    private int itemHeight;
    /**
     * Down time of the current gesture; every later event of that gesture is stamped relative to
     * it.
     */
    private long time;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        wheel = new WheelView(context, null);
        wheel.setVisibleItems(5);
        // The adapter starts with text id 0 and is then given android.R.id.text1, so each row's
        // TextView is found inside simple_list_item_1. Item 0 is current and gets size 16, the
        // others 14.
        wheel.setViewAdapter(new WheelTextAdapter(context, android.R.layout.simple_list_item_1, 0, 0, 16, 14) {
            {
                setItemTextResource(android.R.id.text1);
            }

            @Override
            public int getItemsCount() {
                return 10;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return "item " + index;
            }
        });
        wheel.addChangingListener((w, oldValue, newValue) -> events.add(oldValue + ">" + newValue));
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }
        });
        // With AT_MOST the wheel picks its own height up to 2000 pixels; itemHeight is derived
        // from whatever it chose.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        itemHeight = wheel.getMeasuredHeight() / 5;
    }

    @Test
    public void setCurrentItemReportsOnlyRealChanges() {
        // The repeated 3 and the out-of-range 10 and -1 must raise no further event, which leaves
        // only 0>3.
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(10);
        wheel.setCurrentItem(-1);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(List.of("0>3"), events);
    }

    @Test
    public void dragSettlesOnNearestItemAndFlingStopsAtFirst() {
        float y = wheel.getHeight() / 2f;
        // One pixel past the touch slop, so the first move counts as a drag. The later moves are
        // measured from that offset.
        int slop = ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop() + 1;
        // A slow drag up by 2.3 rows: two items pass the middle, then it settles on item 2.
        touch(MotionEvent.ACTION_DOWN, y, 0);
        // Moves half a second apart make the release slow. The 2.3-row drag then settles on the
        // nearest item, 2, and each item crossed reports a change.
        touch(MotionEvent.ACTION_MOVE, y - slop, 500);
        touch(MotionEvent.ACTION_MOVE, y - slop - 1.15f * itemHeight, 1000);
        touch(MotionEvent.ACTION_MOVE, y - slop - 2.3f * itemHeight, 1500);
        touch(MotionEvent.ACTION_UP, y - slop - 2.3f * itemHeight, 2000);
        idle();
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(List.of("started", "0>1", "1>2", "finished at 2"), events);

        // A quick flick down runs on past the first item's place but stops on item 0.
        events.clear();
        touch(MotionEvent.ACTION_DOWN, y, 0);
        // Events 10 ms apart make a fast release. Starting from item 2, the flick runs upward
        // through item 1 and stops at item 0 rather than past it.
        touch(MotionEvent.ACTION_MOVE, y + slop, 10);
        touch(MotionEvent.ACTION_MOVE, y + slop + 0.3f * itemHeight, 20);
        touch(MotionEvent.ACTION_UP, y + slop + 0.6f * itemHeight, 30);
        idle();
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(List.of("started", "2>1", "1>0", "finished at 0"), events);
    }

    private void touch(int action, float y, long offset) {
        if (action == MotionEvent.ACTION_DOWN) {
            time = SystemClock.uptimeMillis();
        }
        // The down time stays fixed while the event time is down time plus offset, so the offsets
        // set the gesture's speed. x stays at 150, the middle of the 300-pixel width.
        MotionEvent event = MotionEvent.obtain(time, time + offset, action, 150, y, 0);
        wheel.onTouchEvent(event);
        // The event came from MotionEvent.obtain's pool and is handed back after use.
        event.recycle();
    }

    private static void idle() {
        // Advances the paused main looper by three seconds of clock time so the wheel's posted
        // scroll steps run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
