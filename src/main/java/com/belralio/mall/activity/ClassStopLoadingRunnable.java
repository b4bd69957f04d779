package com.belralio.mall.activity;

/**
 * Posted 800 ms after every call to b, whichever branch ran. It only calls m().
 */
class ClassStopLoadingRunnable implements Runnable {
    final ClassRefreshListener listener;

    ClassStopLoadingRunnable(ClassRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.m();
    }
}
