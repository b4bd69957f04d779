/*
 * Adds spacing around home-screen grid cells according to the view type the fragment's adapter
 * reports for each position. View types 0, 1 and 4 get fixed pixel margins, and all other types
 * get none.
 */
package com.belralio.mall.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

class HomeItemDecoration extends RecyclerView.ItemDecoration {
    final HomeFragment fragment;

    HomeItemDecoration(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The super call clears `outRect`, so any side not set below stays 0.
        super.getItemOffsets(outRect, itemPosition, parent);
        int viewType = fragment.adapter.getItemViewType(itemPosition);
        switch (viewType) {
            // Type 0 cells only get a 30 px gap underneath.
            case 0:
                outRect.bottom = 30;
                break;
            case 1:
                // Type 1 cells use a repeating pattern of four positions. Position 4 (mod 0) gets
                // left 19 and right 38. Position 5 (mod 1) gets left 38 and right 19. Positions
                // with mod 2 or 3 get 19 on both sides.
                int mod = itemPosition % 4;
                if (mod == 0) {
                    outRect.right = 38;
                    outRect.left = 19;
                } else if (mod == 1) {
                    outRect.left = 38;
                    outRect.right = 19;
                } else {
                    outRect.right = 19;
                    outRect.left = 19;
                }
                // Positions 0 to 4 get a 15 px bottom gap, and later positions get 38 px.
                if (itemPosition > 4) {
                    outRect.bottom = 38;
                } else {
                    outRect.bottom = 15;
                }
                break;
            case 4:
                // For type 4, even positions only get right 34, while odd positions get left 34
                // and right 30. Both get bottom 30.
                mod = itemPosition % 2;
                if (mod == 0) {
                    outRect.right = 34;
                } else {
                    outRect.left = 34;
                    outRect.right = 30;
                }
                outRect.bottom = 30;
                break;
            default:
                break;
        }
    }
}
