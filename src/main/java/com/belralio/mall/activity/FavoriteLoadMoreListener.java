/*
 * Watches the favorites list and loads the next page once the user starts dragging while the last
 * visible row is near the end. It reads the activity's layout manager, paging counters and product
 * list, and sets the activity's `loading` flag.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;

class FavoriteLoadMoreListener extends RecyclerView.OnScrollListener {
    final FavoriteListActivity activity;

    FavoriteLoadMoreListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The check runs only when a drag begins, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            int visibleItemPosition = activity.layoutManager.findLastVisibleItemPosition();
            // Once `currentPage` reaches `total`, there are no more pages to request.
            if (activity.currentPage >= activity.total) {
                return;
            }
            // 接近列表末尾时加载下一页
            if (visibleItemPosition == activity.productList.size() - 6
                    || visibleItemPosition == activity.productList.size() - 5
                    || visibleItemPosition == activity.productList.size() - 4) {
                // The flag stops a second drag from requesting the same page twice. This listener
                // only sets it and never clears it.
                if (!activity.loading) {
                    activity.loading = true;
                    activity.loadPage(activity.currentPage + 1);
                }
            }
        }
    }
}
