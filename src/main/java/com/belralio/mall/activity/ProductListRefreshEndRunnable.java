package com.belralio.mall.activity;

/**
 * Posted 1500 ms after a reload. It calls onRefreshComplete() on refreshView and only then allows loading more
 * again.
 */
class ProductListRefreshEndRunnable implements Runnable {
    final ProductListRefreshListener listener;

    ProductListRefreshEndRunnable(ProductListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshView.onRefreshComplete();
        listener.activity.canLoadMore = true;
    }
}
