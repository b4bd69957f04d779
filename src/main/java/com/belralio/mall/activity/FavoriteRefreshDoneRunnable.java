/*
 * Posted with a delay after a pull-down refresh, it ends the pull-to-refresh animation and sets
 * the activity's hasMore flag back to true.
 */
package com.belralio.mall.activity;

class FavoriteRefreshDoneRunnable implements Runnable {
    final FavoriteRefreshListener owner;

    FavoriteRefreshDoneRunnable(FavoriteRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
        owner.activity.hasMore = true;
    }
}
