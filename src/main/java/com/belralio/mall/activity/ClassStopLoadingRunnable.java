package com.belralio.mall.activity;

/**
 * Posted 800 ms after every call to onPullUpToRefresh, whichever branch ran. It only calls onRefreshComplete().
 */
class ClassStopLoadingRunnable implements Runnable {
    final ClassRefreshListener listener;

    ClassStopLoadingRunnable(ClassRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.onRefreshComplete();
    }
}
