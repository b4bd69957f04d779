package com.belralio.mall.activity;

/**
 * Delayed task that OrderListRefreshListener posts when the last page is already loaded; it ends
 * the pull-up refresh animation.
 */
class OrderListAllLoadedRunnable implements Runnable {
    final OrderListRefreshListener owner;
    OrderListAllLoadedRunnable(OrderListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
