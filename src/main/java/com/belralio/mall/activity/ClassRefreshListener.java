/*
 * Drives pull-to-refresh for ClassFragment's product list. Pulling down reloads page 1 and pulling
 * up asks for the next page. Both check the network first, and neither starts a request while the
 * fragment's loading flag is true. Each pull posts runnables on refreshView that later end the
 * refresh animation, whether or not a request started.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belralio.mall.R;

import app.storage.CommonUtils;

class ClassRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final ClassFragment fragment;

    ClassRefreshListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // hasMore is cleared even when no request starts, so it stays false until the end runnable
        // posted below runs.
        fragment.hasMore = false;
        if(!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(fragment.getActivity(), MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if(!fragment.loading) {
            fragment.loading = true;
            fragment.loadPage(1);
        }
        // This end runnable is posted on every pull-down, including when the device is offline or
        // a load is already running.
        fragment.refreshView.postDelayed(new ClassRefreshEndRunnable(this), ClassFragment.refreshDelayMs);
    }

    /**
     * Loads currentPage + 1 only when pages remain and pos from layoutManager.findLastVisibleItemPosition() is at or past
     * the last index. For example, 10 products needs pos >= 9.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        int pos = fragment.layoutManager.findLastVisibleItemPosition();
        if(!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(fragment.getActivity(), fragment.getActivity().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if(fragment.currentPage < fragment.totalCount && pos >=  fragment.products.size() - 1 && !fragment.loading) {
            fragment.loading = true;
            fragment.loadPage(fragment.currentPage+1);
        } else if(fragment.currentPage >= fragment.totalCount) {
            // currentPage is compared with totalCount as a page count: with totalCount 5 and
            // currentPage 5, this branch runs and shows the all-loaded toast.
            fragment.refreshView.postDelayed(new ClassStopLoadingOnAllLoadedRunnable(this), 800);
            Toast.makeText(fragment.getActivity(), "已加载全部", Toast.LENGTH_SHORT).show();
        }
        // This post runs after every branch, so when all pages are loaded onRefreshComplete is
        // called twice.
        fragment.refreshView.postDelayed(new ClassStopLoadingRunnable(this), 800);
    }
}
