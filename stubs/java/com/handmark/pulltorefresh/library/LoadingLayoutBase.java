// Working replacement for the pull-to-refresh library's loading layout base, which no registry serves.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Header or footer of a PullToRefreshBase. The base tells it the pull, release, refreshing and
 * reset states; getContentSize() is the pull distance past which a release starts a refresh.
 */
public abstract class LoadingLayoutBase extends FrameLayout {

    public LoadingLayoutBase(Context context) {
        super(context);
    }

    public abstract int getContentSize();

    /** scaleOfLayout: pull distance / getContentSize(). */
    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void reset();

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);
}
