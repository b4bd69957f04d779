/*
 * Reports a delete tap with the view and the position bound when the row was drawn. The adapter's
 * listener must not be null.
 */
package com.belralio.mall.adapter;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;
    final int position;

    PhotoDeleteClickListener(PhotoGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onImageDeleteClick(v, position);
    }
}
