/*
 * When run, ends the refresh of the owning FavoriteRefreshListener's activity by calling
 * onRefreshComplete on its refreshView.
 */
package com.belralio.mall.activity;

class FavoriteLoadEndRunnable implements Runnable {
    final FavoriteRefreshListener owner;

    FavoriteLoadEndRunnable(FavoriteRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
