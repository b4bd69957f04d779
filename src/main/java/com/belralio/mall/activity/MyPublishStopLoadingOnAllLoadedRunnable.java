/*
 * Delayed task that MyPublishRefreshListener posts when every page is loaded; it ends the pull-up
 * refresh animation on the activity's refreshView.
 */
package com.belralio.mall.activity;

class MyPublishStopLoadingOnAllLoadedRunnable implements Runnable {
    final MyPublishRefreshListener owner;
    MyPublishStopLoadingOnAllLoadedRunnable(MyPublishRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
