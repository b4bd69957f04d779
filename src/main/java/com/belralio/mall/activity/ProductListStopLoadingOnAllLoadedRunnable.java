package com.belralio.mall.activity;

/**
 * Posted 800 ms after onPullUpToRefresh finds every page loaded. It only calls onRefreshComplete() on refreshView.
 */
class ProductListStopLoadingOnAllLoadedRunnable implements Runnable {
    final ProductListRefreshListener listener;

    ProductListStopLoadingOnAllLoadedRunnable(ProductListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
    }
}
