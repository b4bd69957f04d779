package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Requests the next order page before the list's end is reached.
 */
class OrderListScrollListener extends RecyclerView.OnScrollListener{
    final OrderListActivity activity;
    OrderListScrollListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fires when the position is 4 to 6 below the size; with 20 items that is 14, 15 or 16.
        // Uses page < total, as the pull-up handler does, so nothing is asked past the last page.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            int lastItemPos = activity.layoutManager.findLastVisibleItemPosition();
            if (activity.page < activity.total &&
                    (lastItemPos == activity.listItems.size() - 6 || lastItemPos == activity.listItems.size() - 5
                            || lastItemPos == activity.listItems.size() - 4)) {
                if (!activity.loading) {
                    activity.loading = true;
                    activity.loadPage(activity.page + 1);
                }
            }
        }
    }
}
