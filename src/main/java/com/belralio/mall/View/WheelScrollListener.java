/*
 * WheelSelectDialog registers this on its wheel, but both callbacks have empty bodies, so
 * scrolling starts and stops trigger nothing. Selection tracking happens in WheelChangeListener.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class WheelScrollListener implements OnWheelScrollListener {
    final WheelSelectDialog dialog;

    WheelScrollListener(WheelSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }
}
