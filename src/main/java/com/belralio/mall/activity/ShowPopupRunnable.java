package com.belralio.mall.activity;

import android.view.Gravity;

/**
 * Opens ProductListActivity's filterPopup below filterAnchor with zero offsets and TOP gravity;
 * both fields must be set before it runs.
 */
class ShowPopupRunnable implements Runnable {
    final ProductListActivity activity;
    ShowPopupRunnable(ProductListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.filterPopup.showAsDropDown(activity.filterAnchor, 0
                , 0, Gravity.TOP);
    }
}
