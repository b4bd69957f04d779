// Working replacement for the pull-to-refresh library's base view, which no registry serves.
package com.handmark.pulltorefresh.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header, refreshable view and footer stacked vertically. The header sits just above the view and
 * the footer just below it; a pull scrolls this layout to bring one of them in. Releasing past the
 * loading layout's content size starts a refresh, which stays shown until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final T refreshableView;
    private final int touchSlop;
    private LoadingLayoutBase header;
    private LoadingLayoutBase footer;
    private OnRefreshListener2<T> listener;
    private ObjectAnimator scroller;
    private float downX, downY;
    private boolean dragging;
    private boolean pullingDown;
    private int state = IDLE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new DefaultLoadingLayout(context, "下拉刷新");
        footer = new DefaultLoadingLayout(context, "上拉加载");
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setHeaderLayout(LoadingLayoutBase layout) {
        removeView(header);
        header = layout;
        addView(layout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterLayout(LoadingLayoutBase layout) {
        removeView(footer);
        footer = layout;
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Hides the header and footer again and resets both; harmless when no refresh is running. */
    public void onRefreshComplete() {
        state = IDLE;
        scrollSmoothlyTo(0);
        header.reset();
        footer.reset();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(refreshableView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(refreshableView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(refreshableView.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        refreshableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        header.measure(exactWidth, anyHeight);
        footer.measure(exactWidth, anyHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        refreshableView.layout(0, 0, width, height);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, this stub intercepts nothing, so the inner view keeps scrolling; the
        // library by default eats move events during a refresh.
        if (state == REFRESHING) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(event);
                }
                if (dragging) {
                    pullTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
    }

    /** A vertical move past the touch slop starts a pull when the view is at that end. */
    private void checkDragStart(MotionEvent event) {
        // Either end can start a pull here, depending only on isReadyForPullStart and
        // isReadyForPullEnd; the library's default mode allows only a pull from the start.
        float dy = event.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)
                && (dy > 0 ? isReadyForPullStart() : isReadyForPullEnd())) {
            dragging = true;
            pullingDown = dy > 0;
            downY = event.getY();
        }
    }

    private void pullTo(float y) {
        if (scroller != null) {
            scroller.cancel();
        }
        int distance = Math.round(Math.max(0, pullingDown ? y - downY : downY - y) / FRICTION);
        LoadingLayoutBase layout = pullingDown ? header : footer;
        scrollTo(0, pullingDown ? -distance : distance);
        int size = layout.getContentSize();
        layout.onPull(size > 0 ? distance / (float) size : 1f);
        int next = distance > 0 && distance >= size ? RELEASE : PULL;
        if (next != state) {
            state = next;
            if (next == RELEASE) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
    }

    private void release() {
        if (state != RELEASE) {
            onRefreshComplete();
            return;
        }
        state = REFRESHING;
        LoadingLayoutBase layout = pullingDown ? header : footer;
        layout.refreshing();
        scrollSmoothlyTo(pullingDown ? -layout.getContentSize() : layout.getContentSize());
        if (listener != null) {
            if (pullingDown) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void scrollSmoothlyTo(int y) {
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y).setDuration(200);
        scroller.start();
    }

    /** Text-only loading layout used until the app sets its own header or footer. */
    private static class DefaultLoadingLayout extends LoadingLayoutBase {
        private final TextView label;
        private CharSequence pullLabel;
        private CharSequence releaseLabel = "松开刷新";
        private CharSequence refreshingLabel = "正在加载...";

        DefaultLoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, padding, 0, padding);
            label.setText(pullLabel);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public int getContentSize() {
            return label.getHeight();
        }

        @Override
        public void onPull(float scaleOfLayout) {
            label.setAlpha(Math.min(1f, scaleOfLayout));
        }

        @Override
        public void pullToRefresh() {
            label.setText(pullLabel);
        }

        @Override
        public void releaseToRefresh() {
            label.setText(releaseLabel);
        }

        @Override
        public void refreshing() {
            label.setAlpha(1f);
            label.setText(refreshingLabel);
        }

        @Override
        public void reset() {
            label.setText(pullLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }
}
