/*
 * Pull-to-refresh handler for MyPublishListActivity: pulling down requests page 1 and pulling up
 * requests the next page once the last row is visible, both only when the network is up and no
 * load is running. It shares paging state with the activity through the page, total, loading,
 * autoLoad and listItems fields. The end of each refresh animation is handed to runnables posted
 * on refreshView.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belralio.mall.R;
import app.storage.CommonUtils;

class MyPublishRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView>{
    final MyPublishListActivity activity;
    MyPublishRefreshListener(MyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.autoLoad = false; // 进入 刷新 手动刷新
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if (!activity.loading) {
            activity.loading = true;
            activity.loadPage(1);
        }
        // Posted on every pull-down, even offline or while a load runs, so the spinner stops after
        // refreshDelay and RefreshDoneRunnable turns autoLoad back on.
        activity.refreshView.postDelayed(new RefreshDoneRunnable(this), MyPublishListActivity.refreshDelay);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        int lastItemPos = activity.layoutManager.findLastVisibleItemPosition();
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, activity.getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else {
            // Example: with page 2, total 5 and 20 items, a visible position of 19 loads page 3,
            // while a position of 15 loads nothing and shows no toast.
            if (activity.page < activity.total && lastItemPos >= activity.listItems.size() - 1) {
                if (!activity.loading) {
                    activity.loading = true;
                    activity.loadPage(activity.page + 1);
                }
            } else if (activity.page >= activity.total) {
                activity.refreshView.postDelayed(new MyPublishStopLoadingOnAllLoadedRunnable(this), 800);
                Toast.makeText(activity, "已加载全部", Toast.LENGTH_SHORT).show();
            }
        }
        activity.refreshView.postDelayed(new MyPublishStopLoadingRunnable(this), 800);
    }
}
