/*
 * Starts loading the next page of ProductListActivity's list when a drag begins near the end of
 * the list. It shares currentPage and isLoading with the pull-up handler, so neither starts a
 * request while the other's load is running.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;

class ProductListScrollListener extends RecyclerView.OnScrollListener {
    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Preload the next page when dragging close to the end of the list
            int pos = activity.layoutManager.findLastVisibleItemPosition();
            // Only three exact last-visible positions qualify. With 20 items, pos 14, 15 or 16
            // starts a load, while pos 17 or higher does not. The check runs only when dragging
            // begins.
            if(activity.currentPage < activity.totalCount && (pos == activity.productList.size() - 6 || pos == activity.productList.size() - 5|| pos == activity.productList.size() - 4) && !activity.isLoading) {
                activity.isLoading = true;
                activity.loadPage(activity.currentPage + 1);
            }
        }
    }
}
