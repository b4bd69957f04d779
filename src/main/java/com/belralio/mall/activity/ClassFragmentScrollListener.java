/*
 * Starts loading the next page of the class fragment's product list when a drag begins while the
 * last visible row is four to six items before the end of the loaded list. The fragment's loading
 * flag blocks a second request, and this listener only sets that flag and never clears it.
 */
package com.belralio.mall.activity;

import android.support.v7.widget.RecyclerView;

class ClassFragmentScrollListener extends RecyclerView.OnScrollListener {
    final ClassFragment fragment;

    ClassFragmentScrollListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
            // Only three exact positions match. With 20 products loaded, a last visible index of
            // 14, 15 or 16 qualifies, while 13 or 17 does not.
            if (fragment.currentPage < fragment.totalCount && (lastVisibleItem == fragment.products.size() - 6 || lastVisibleItem == fragment.products.size() - 5 || lastVisibleItem == fragment.products.size() - 4)) {
                if (!fragment.loading) {
                    fragment.loading = true;
                    fragment.loadPage(fragment.currentPage + 1);
                }
            }
        }
    }
}
