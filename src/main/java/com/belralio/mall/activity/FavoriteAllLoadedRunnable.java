package com.belralio.mall.activity;

class FavoriteAllLoadedRunnable implements Runnable {
    final FavoriteRefreshListener owner;

    FavoriteAllLoadedRunnable(FavoriteRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshView.onRefreshComplete();
    }
}
