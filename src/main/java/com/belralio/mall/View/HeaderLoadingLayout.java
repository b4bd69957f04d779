package com.belralio.mall.View;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.belralio.mall.R;

/**
 * Image-only header. It shows no text, so the three label setters do nothing.
 */
public class HeaderLoadingLayout extends LoadingLayoutBase {
    private FrameLayout mInnerLayout;

    private ImageView mIndicatorImage;

    private Animation loadingAnimation;
    private Context context;
    public HeaderLoadingLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.li_home_pulltorefresh_header, this);

        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mIndicatorImage = (ImageView) mInnerLayout.findViewById(R.id.iv_pull_icon);

        FrameLayout.LayoutParams innerLP = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // Pins the inner content to the bottom edge of the header.
        innerLP.gravity = Gravity.BOTTOM;

        reset();
    }

    @Override
    public int getContentSize() {
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        // pull to refresh
        mIndicatorImage.setImageResource(R.drawable.li_home_up_pull);
    }

    @Override
    public void releaseToRefresh() {
        // release
        // 松开刷新的pic
        mIndicatorImage.setImageResource(R.drawable.li_home_up_pull2);
    }

    @Override
    public void refreshing() {
        // refreshing == 开始刷新滚动的动画
        mIndicatorImage.setImageResource(R.drawable.li_loading);
        // Loaded lazily because reset() drops the animation. Each refreshing() after a reset() loads a fresh one.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.li_home_pullrefresh_head_cycle);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        mIndicatorImage.startAnimation(loadingAnimation);
    }

    @Override
    public void reset() {
        // Null means no spin was started, as in the constructor call, so there is nothing to
        // clear. The image keeps the loading drawable until pullToRefresh() or releaseToRefresh() sets another.
        if (loadingAnimation != null) {
            mIndicatorImage.clearAnimation();
            loadingAnimation = null;
        }
    }

    @Override
    public void onPull(float scale) {

    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    private void initViews() {
    }
}
