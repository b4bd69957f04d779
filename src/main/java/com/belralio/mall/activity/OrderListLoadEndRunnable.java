package com.belralio.mall.activity;

/**
 * Delayed task that OrderListRefreshListener posts after every pull-up; it ends the refresh
 * animation whether or not a page was requested.
 */
class OrderListLoadEndRunnable implements Runnable {
    final OrderListRefreshListener owner;
    OrderListLoadEndRunnable(OrderListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
