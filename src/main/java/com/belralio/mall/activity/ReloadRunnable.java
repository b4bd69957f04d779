package com.belralio.mall.activity;

class ReloadRunnable implements Runnable {
    final FavoriteRefreshListener holder;

    ReloadRunnable(FavoriteRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.refreshView.onRefreshComplete();
    }
}
