package com.belralio.mall.activity;

/**
 * Delayed task from a pull-down refresh: it ends the refresh animation and sets autoLoad back to
 * true, undoing the false that the refresh set.
 */
class OrderListRefreshDoneRunnable implements Runnable {
    final OrderListRefreshListener owner;
    OrderListRefreshDoneRunnable(OrderListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
        owner.activity.autoLoad = true;
    }
}
