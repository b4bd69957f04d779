package com.belralio.mall.activity;

/**
 * Delayed task that MyPublishRefreshListener posts after every pull-up; it closes the refresh
 * animation whether or not a page was requested.
 */
class MyPublishStopLoadingRunnable implements Runnable {
    final MyPublishRefreshListener owner;
    MyPublishStopLoadingRunnable(MyPublishRefreshListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
