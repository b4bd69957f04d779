/*
 * Stores the tapped row's position as the adapter's selectedPosition, then reports that row's
 * address to the adapter's item listener, if one is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.AddressListBean;

class AddressItemClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final int position;
    final AddressListBean.DataBean address;
    AddressItemClickListener(AddressAdapter adapter,int position, AddressListBean.DataBean address) {
        this.adapter=adapter;
        this.position=position;
        this.address=address;
    }
    @Override
    public void onClick(View view) {
        // The selection is stored before the callback, so a listener that reads selectedPosition
        // sees the tapped row.
        this.adapter.selectedPosition = this.position;
        if (this.adapter.itemListener != null) {
            // This listener always passes 0 as the second argument.
            this.adapter.itemListener.onItemClick(this.address, 0);
        }
    }
}
