/*
 * Reports a photo tap to the PhotoAdapter's listener, passing the adapter's hideDelete flag as
 * read at click time.
 */
package com.belralio.mall.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener
{
    final PhotoAdapter adapter;

    PhotoClickListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onPhotoClick(view, this.adapter.hideDelete);
    }
}
