/*
 * Drives pull-to-refresh for ProductListActivity. Pulling down reloads page 1 and pulling up asks
 * for the next page. Both check the network first, and neither starts a request while isLoading is
 * true; the activity and ProductListScrollListener share that flag. Each pull posts runnables on
 * refreshView that later end the refresh animation.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belralio.mall.R;

import app.storage.CommonUtils;

class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final ProductListActivity activity;

    ProductListRefreshListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // canLoadMore is cleared even when no request starts, so it stays false until the end
        // runnable posted below runs.
        activity.canLoadMore = false;
        if(!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if(!activity.isLoading) {
            activity.isLoading = true;
            activity.loadPage(1);
        }
        // Posted on every pull-down, including when the device is offline or a load is already
        // running.
        activity.refreshView.postDelayed(new ProductListRefreshEndRunnable(this), ProductListActivity.REFRESH_DELAY_MS);
    }

    /**
     * Loads currentPage + 1 only when pages remain and pos from layoutManager.findLastVisibleItemPosition() is at or past
     * the last index. For example, 10 items needs pos >= 9.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        int pos = activity.layoutManager.findLastVisibleItemPosition();
        if(!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, activity.getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if(activity.currentPage < activity.totalCount && pos >= activity.productList.size() - 1 && !activity.isLoading) {
            activity.isLoading = true;
            activity.loadPage(activity.currentPage + 1);
        } else if(activity.currentPage >= activity.totalCount) {
            // currentPage is compared with totalCount as a page count: with totalCount 3 and
            // currentPage 3, this branch runs and shows the all-loaded toast.
            activity.refreshView.postDelayed(new ProductListStopLoadingOnAllLoadedRunnable(this), 800);
            Toast.makeText(activity, "已加载全部", Toast.LENGTH_SHORT).show();
        }
        // This post runs after every branch, so when all pages are loaded onRefreshComplete is
        // called twice.
        activity.refreshView.postDelayed(new ProductListStopLoadingRunnable(this), 800);
    }
}
