package com.belralio.mall.View.wheelview;

/**
 * Told when a touch scroll begins and when the wheel has settled on an item after it.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
