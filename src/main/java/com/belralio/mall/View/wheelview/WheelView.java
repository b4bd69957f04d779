/*
 * Draws without child views: adapter items are inflated against a detached FrameLayout, cached by
 * index, measured and laid out by hand, and drawn onto the canvas at each row's slot. Drag moves
 * feed doScroll, which keeps scrollingOffset near zero by moving currentItem and telling the
 * changing listeners. On release the wheel either flings or settles through a Scroller that the
 * animator Runnable steps every 16 ms on a Handler. Scrolling listeners hear "started" on the
 * first drag past touch slop and "finished" once settle has brought the offset back to zero.
 */
package com.belralio.mall.View.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelTextAdapter;

/**
 * Vertical wheel picker. It draws the adapter's items around the current one, which sits in the
 * middle between two lines. A drag moves the items; the item nearest the middle becomes current
 * while moving, and after release (or a fling) the wheel settles on it.
 */
public class WheelView extends View {
    /**
     * About 60 animation steps per second; SETTLE_DURATION is the time, in ms, taken to glide back
     * to the middle.
     */
    private static final int FRAME_DELAY = 16;
    private static final int SETTLE_DURATION = 200;

    private WheelTextAdapter adapter;
    /**
     * The number of rows shown; onMeasure makes the wheel itemHeight times this tall, plus
     * padding.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Pixels the items are moved from their rest place; positive shows earlier items.
     */
    private int scrollingOffset;
    /**
     * The measured height of item 0, used for every row; drawing and touch do nothing while it is
     * 0.
     */
    private int itemHeight;
    /**
     * Item views by index, built once per adapter. The unattached frame only gives the inflated
     * items their layout params.
     */
    private SparseArray<View> itemViews = new SparseArray<>();
    private FrameLayout itemParent;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Paint linePaint = new Paint();
    private Scroller scroller;
    private Handler handler = new Handler();
    private VelocityTracker velocityTracker;
    private int touchSlop, minFlingVelocity, maxFlingVelocity;
    private float downY, lastY;
    private boolean dragging;
    /**
     * True from the first drag past touch slop until finishScrolling, so each "started" is matched
     * by one "finished", even when a new touch interrupts a fling.
     */
    private boolean scrollingPerformed;
    /**
     * Set while the Scroller runs a settle rather than a fling, which tells the animator what to
     * do when the run ends.
     */
    private boolean settling;
    /**
     * The Scroller position already applied, so each step passes only the difference to doScroll.
     */
    private int lastScrollerY;

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            // When the run ends, a settle leads to finishScrolling and a fling leads to settle, so
            // every fling ends centred.
            if (more && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY);
            } else if (settling) {
                settling = false;
                finishScrolling();
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemParent = new FrameLayout(context);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.parseColor("#dddddd"));
        // Divider lines one dp wide.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /**
     * A new adapter keeps the current index when the new list still has it, else its last item.
     */
    public void setViewAdapter(WheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        itemViews.clear();
        // The row height is measured again from the new adapter's item 0 in onMeasure, which is
        // why requestLayout follows.
        itemHeight = 0;
        scrollingOffset = 0;
        // Clamped without telling listeners: index 7 with 5 new items becomes 4, and an empty
        // adapter gives 0.
        currentItem = Math.max(0, Math.min(currentItem, itemCount() - 1));
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter is ignored; a new index is reported to the changing listeners.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemCount()) {
            return;
        }
        // Jumps straight to the item, with no animation.
        scrollingOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        // Listeners hear only real changes, never the same index twice in a row.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private View itemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            view = adapter.getItem(index, null, itemParent);
            itemViews.put(index, view);
        }
        // Measuring is skipped while the cached view is already laid out at this width, so each
        // draw reuses the earlier layout.
        if (view.isLayoutRequested() || view.getWidth() != width) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A positive fixed height in the layout params is used exactly; otherwise the item
            // takes its natural height.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, width, view.getMeasuredHeight());
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        if (itemCount() > 0) {
            itemHeight = itemView(0, contentWidth).getMeasuredHeight();
        }
        // With no items and itemHeight at 0, only the padding is asked for.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The top of the middle slot; item i is drawn (i - currentItem) rows from it, shifted by
        // scrollingOffset.
        int centerTop = (getHeight() - itemHeight) / 2;
        int top = centerTop + scrollingOffset;
        // Draws the rows that fit above and below, plus one extra on each side for partly shown
        // rows. For example, with height 500, itemHeight 100 and offset 0, centerTop is 200, so
        // rows current-3 through current+4 are drawn, clamped to the list.
        int first = Math.max(0, currentItem - top / itemHeight - 1);
        int last = Math.min(count - 1, currentItem + (getHeight() - top) / itemHeight + 1);
        for (int i = first; i <= last; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft(), top + (i - currentItem) * itemHeight);
            itemView(i, width).draw(canvas);
            canvas.restore();
        }
        // The lines are drawn after the items so they stay on top of them.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go elsewhere when there is nothing to move.
        if (!isEnabled() || itemCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or settle where it is, leaving the offset for the coming
                // drag or settle.
                handler.removeCallbacks(animator);
                scroller.forceFinished(true);
                settling = false;
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    // Starting from here keeps the touch-slop distance from making the items jump.
                    lastY = y;
                    startScrolling();
                }
                if (dragging) {
                    // Only whole pixels are applied; lastY advances by the same amount, so the
                    // fraction carries into the next move.
                    int delta = (int) (y - lastY);
                    lastY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives pixels per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancel or a slow release just settles; a tap on a resting wheel settles at
                // offset 0 and reports nothing, since no scroll started.
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    settle();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            invalidate();
        }
    }

    /**
     * Moves the items by delta pixels. The index nearest the middle becomes current; the first and
     * last items do not move past the middle.
     */
    private void doScroll(int delta) {
        int count = itemCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // For example, with itemHeight 100, current 5, offset 0 and delta +160: the offset becomes
        // 160, passed is round(1.6) = 2, index is 3, and the offset becomes 160 - 200 = -40, so
        // the offset stays within half a row of the middle.
        int passed = Math.round((float) scrollingOffset / itemHeight);
        int index = Math.max(0, Math.min(count - 1, currentItem - passed));
        scrollingOffset -= (currentItem - index) * itemHeight;
        // At the ends the offset drops to 0, so dragging past the first or last item moves
        // nothing.
        if (index == 0 && scrollingOffset > 0 || index == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
        }
        changeCurrent(index);
        invalidate();
    }

    private void fling(int velocity) {
        // The room left before the first item (up) or the last item (down) reaches the middle,
        // which bounds the fling. For example, with 10 items, current 2, itemHeight 100 and offset
        // 20, up is 180 and down is 720.
        int up = currentItem * itemHeight - scrollingOffset;
        int down = (itemCount() - 1 - currentItem) * itemHeight + scrollingOffset;
        lastScrollerY = 0;
        // The Scroller's y starts at 0; a positive velocity (finger moving down) moves toward
        // earlier items, matching positive offsets.
        scroller.fling(0, 0, 0, velocity, 0, 0, -down, up);
        handler.post(animator);
    }

    /**
     * Brings the current item back to the middle, then tells the listeners the scroll is over.
     */
    private void settle() {
        // Already centred, so there is nothing to animate.
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        settling = true;
        lastScrollerY = 0;
        // Scrolls by -scrollingOffset; as doScroll applies it, the offset returns to 0 without
        // reaching another item, since it is at most half a row.
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
        handler.post(animator);
    }
}
