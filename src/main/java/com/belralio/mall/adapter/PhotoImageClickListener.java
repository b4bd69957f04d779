/*
 * Passes a photo tap and the adapter's current hideDelete flag to its OnPhotoActionListener.
 */
package com.belralio.mall.adapter;

import android.view.View;

class PhotoImageClickListener implements View.OnClickListener {
    final PhotoGridAdapter owner;

    PhotoImageClickListener(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onImageClick(v, owner.hideDelete);
    }
}
