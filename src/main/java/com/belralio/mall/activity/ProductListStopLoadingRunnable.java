package com.belralio.mall.activity;

/**
 * Posted 800 ms after every call to onPullUpToRefresh, whichever branch ran. It only calls onRefreshComplete().
 */
class ProductListStopLoadingRunnable implements Runnable {
    final ProductListRefreshListener listener;

    ProductListStopLoadingRunnable(ProductListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
    }
}
