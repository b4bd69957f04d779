package com.belralio.mall.activity;

/**
 * Posted 800 ms after onPullUpToRefresh finds every page loaded. It only calls onRefreshComplete() on refreshView.
 */
class ClassStopLoadingOnAllLoadedRunnable implements Runnable {
    final ClassRefreshListener listener;

    ClassStopLoadingOnAllLoadedRunnable(ClassRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.onRefreshComplete();
    }
}
