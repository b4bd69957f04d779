package com.belralio.mall.activity;

/**
 * Delayed task posted by MyPublishRefreshListener after a pull-down: it ends the refresh animation
 * and turns autoLoad back on.
 */
class RefreshDoneRunnable implements Runnable {
    final MyPublishRefreshListener owner;
    RefreshDoneRunnable(MyPublishRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
        owner.activity.autoLoad = true;
    }
}
