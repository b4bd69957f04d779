/*
 * Drives pull-to-refresh on the favorites list. Pulling down reloads page 1 and pulling up loads
 * the next page, each behind a network check and the activity's loading flag. Both directions post
 * a delayed runnable on the refresh view that ends the refresh state, whatever the request
 * outcome. hasMore is cleared at the start of a pull-down and set again by
 * FavoriteRefreshDoneRunnable once the delay passes.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belralio.mall.R;

import app.storage.CommonUtils;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final FavoriteListActivity activity;

    FavoriteRefreshListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.hasMore = false;
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, MyApp.getInstance().getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if (!activity.loading) {
            activity.loading = true;
            activity.loadPage(1);
        }
        // Posted even when offline or already loading, so the spinner stops after the delay in
        // every case.
        activity.refreshView.postDelayed(new FavoriteRefreshDoneRunnable(this), FavoriteListActivity.REFRESH_DELAY_MS);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 判断列表中滚动到的最后一个Item的位置
        int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
        if (!CommonUtils.isNetworkAvailable(MyApp.getInstance())) {
            Toast.makeText(activity, activity.getString(R.string.li_sdk_create_room_network_error), Toast.LENGTH_SHORT).show();
        } else if (activity.currentPage < activity.total) {
            // The next page is requested only when the last loaded item is visible. With 20 items,
            // index 19 qualifies and 18 does not.
            if (lastVisibleItem >= activity.productList.size() - 1 && !activity.loading) {
                activity.loading = true;
                activity.loadPage(activity.currentPage + 1);
            }
        } else if (activity.currentPage >= activity.total) {
            activity.refreshView.postDelayed(new FavoriteLoadEndRunnable(this), 800);
            Toast.makeText(activity, "已加载全部", Toast.LENGTH_SHORT).show();
        }
        activity.refreshView.postDelayed(new FavoriteLoadEndRunnable(this), 800);
    }
}
