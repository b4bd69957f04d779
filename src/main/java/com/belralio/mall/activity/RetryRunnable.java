package com.belralio.mall.activity;

class RetryRunnable implements Runnable {
    final FavoriteRefreshListener holder;

    RetryRunnable(FavoriteRefreshListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.refreshView.onRefreshComplete();
    }
}
