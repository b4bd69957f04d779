/*
 * Scroll hook for PartsDialog. It holds the dialog in owner and ignores both the scroll-start and
 * scroll-finish events.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class PartsWheelScrollListener implements OnWheelScrollListener {
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    final PartsDialog owner;

    PartsWheelScrollListener(PartsDialog partsdialog) {
        owner = partsdialog;
    }
}
