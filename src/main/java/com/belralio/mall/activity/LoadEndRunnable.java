package com.belralio.mall.activity;

/**
 * Posted 800 ms after every pull-up, whichever branch ran.
 */
class LoadEndRunnable implements Runnable {
    final MyPublishRefreshListener owner;
    LoadEndRunnable(MyPublishRefreshListener owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
