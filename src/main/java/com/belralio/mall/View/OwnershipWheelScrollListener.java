/*
 * Scroll hook for OwnershipDialog. It keeps the dialog in owner, and both the scroll-start and
 * scroll-finish callbacks do nothing.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class OwnershipWheelScrollListener implements OnWheelScrollListener {
    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    final OwnershipDialog owner;

    OwnershipWheelScrollListener(OwnershipDialog ownershipdialog) {
        owner = ownershipdialog;
    }
}
