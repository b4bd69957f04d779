/*
 * Reports a delete tap to the PhotoAdapter's listener, along with the row position captured when
 * that row was bound.
 */
package com.belralio.mall.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    final int position;
    final PhotoAdapter adapter;

    DeleteClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onDeleteClick(view, this.position);
    }
  
}
