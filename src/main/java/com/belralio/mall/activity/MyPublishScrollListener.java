package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page before the list's end is reached.
 */
class MyPublishScrollListener extends RecyclerView.OnScrollListener{
    final MyPublishListActivity activity;
    MyPublishScrollListener(MyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Fires when the position is 4 to 6 short of the size; with 20 items that is 14, 15 or 16.
        // Uses page < total, as the pull-up handler does, so no page past the last is asked for.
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
