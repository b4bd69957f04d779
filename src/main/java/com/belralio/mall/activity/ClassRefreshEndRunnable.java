package com.belralio.mall.activity;

/**
 * Posted 1500 ms after a reload. It calls onRefreshComplete() and only then sets hasMore back to true.
 */
class ClassRefreshEndRunnable implements Runnable {
    final ClassRefreshListener listener;

    ClassRefreshEndRunnable(ClassRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.onRefreshComplete();
        listener.fragment.hasMore = true;
    }
}
