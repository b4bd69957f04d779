package com.belralio.mall.activity;

/**
 * Posted 800 ms after b finds every page loaded. It only calls m() on refreshView.
 */
class ProductListStopLoadingOnAllLoadedRunnable implements Runnable {
    final ProductListRefreshListener listener;

    ProductListStopLoadingOnAllLoadedRunnable(ProductListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.m();
    }
}
