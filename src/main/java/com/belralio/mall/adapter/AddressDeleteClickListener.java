package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.AddressListBean;

/**
 * Delete handler for one address row. It reports the row with the fixed code 1, and does nothing
 * when the adapter has no item listener.
 */
class AddressDeleteClickListener implements View.OnClickListener {

    final AddressAdapter owner;
    final AddressListBean.DataBean address;

    AddressDeleteClickListener(AddressAdapter adapter, AddressListBean.DataBean dataBean) {
        this.owner = adapter;
        this.address = dataBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemClick(this.address, 1);
        }
    }
}
