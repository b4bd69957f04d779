/*
 * Pull-to-refresh footer built on LoadingLayoutBase that swaps a label and two images as the pull
 * state changes. The constructor inflates the layout, finds the views inside the inner frame,
 * loads both rotate animations, reads the default labels and then calls reset. pullToRefresh and
 * releaseToRefresh work on the arrow image. refreshing hides the arrow and spins the progress
 * image. reset stops both spins.
 */
package com.belralio.mall.View;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutBase;
import com.belralio.mall.R;

/**
 * Footer with a label, an arrow image and a separate progress image that refreshing() shows in place of the
 * arrow.
 */
public class FooterLoadingLayout extends LoadingLayoutBase {

    /**
     * mRotateAnimation turns the arrow on release. mResetRotateAnimation spins the progress image
     * while refreshing.
     */
    private RotateAnimation mRotateAnimation, mResetRotateAnimation;

    /**
     * Holds the title and both images, and its height is the value getContentSize reports.
     */
    private FrameLayout mInnerLayout;
    private ImageView mIndicatorImage;
    private TextView mTitleText;
    /**
     * An ImageView turned by mResetRotateAnimation, not a ProgressBar widget.
     */
    private ImageView mProgressBar;

    /**
     * Filled from string resources in the constructor and replaced through the label setters.
     */
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    public FooterLoadingLayout(Context context) {
        super(context);

        // 依赖的主xml
        LayoutInflater.from(context).inflate(R.layout.li_home_footer_loadinglayout, this);

        // The three child lookups go through this frame, so the layout must nest those ids inside
        // fl_inner.
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mTitleText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mProgressBar = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refreshing);
        mIndicatorImage = (ImageView) mInnerLayout.findViewById(R.id.pull_icon);
        // Must run before reset and any state hook, because those hooks start or clear these
        // animations.
        initAnimations();
        // 设置内部居上
        FrameLayout.LayoutParams innerLP = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        // Aligns the inner frame to the top of the footer.
        innerLP.gravity = Gravity.TOP;

        mPullLabel = context.getString(R.string.li_home_pull_label);
        mRefreshingLabel = context.getString(R.string.li_home_refreshing_label);
        mReleaseLabel = context.getString(R.string.li_home_release_label);

        // The arrow starts out visible, because reset does not change its visibility.
        mIndicatorImage.setVisibility(View.VISIBLE);

        // Hides the progress image. The title keeps the layout's text until the first state hook
        // runs.
        reset();
    }

    /**
     * The pull distance is ignored, so nothing here follows the scale.
     */
    @Override
    public void onPull(float scale) {

    }

    @Override
    public int getContentSize() {
        // Returns 0 until the inner frame has been laid out.
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        // Stops a release spin that was still running when the user pulled back below the
        // threshold.
        mIndicatorImage.clearAnimation();
        mIndicatorImage.setVisibility(View.VISIBLE);
        mTitleText.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        mTitleText.setText(mReleaseLabel);
        // Whether the arrow stays turned after the spin depends on the li_reverse_anim resource.
        mIndicatorImage.startAnimation(mRotateAnimation);
    }

    @Override
    public void refreshing() {
        // reset() stops the spin and hides the progress image but does not bring the arrow back. Only
        // pullToRefresh() does that.
        mTitleText.setText(mRefreshingLabel);
        mProgressBar.setVisibility(View.VISIBLE);
        mIndicatorImage.clearAnimation();
        mIndicatorImage.setVisibility(View.GONE);
        // The progress image is made visible before it starts spinning.
        mProgressBar.startAnimation(mResetRotateAnimation);
    }

    @Override
    public void reset() {
        mIndicatorImage.clearAnimation();
        mProgressBar.clearAnimation();
        // The arrow's visibility and the label are left as they are.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // A new label shows only on the next pullToRefresh(), releaseToRefresh() or refreshing() call.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    /**
     * Each cast requires the root of the animation resource to be a rotate element. Otherwise it
     * throws ClassCastException.
     */
    private void initAnimations() {
        mRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.li_reverse_anim);
        // LinearInterpolator holds no state, so one instance can drive both animations.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        mRotateAnimation.setInterpolator(linearInterpolator);
        mResetRotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.li_rotating);
        mResetRotateAnimation.setInterpolator(linearInterpolator);
    }

}
