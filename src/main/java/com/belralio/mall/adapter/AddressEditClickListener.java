/*
 * Forwards the row's DataBean, together with the constant 2, to AddressAdapter.itemListener. The
 * listener is read when the click happens, so one set after binding still receives it, and nothing
 * happens while it is null.
 */
package com.belralio.mall.adapter;

import android.view.View;

import com.belralio.mall.bean.AddressListBean;

/**
 * Passes a click on an address row's edit button to the adapter's itemListener.
 */
class AddressEditClickListener implements View.OnClickListener {
    private final AddressAdapter addressAdapter;
    private final AddressListBean.DataBean dataBean;

    AddressEditClickListener(AddressAdapter addressAdapter, AddressListBean.DataBean dataBean) {
        this.addressAdapter = addressAdapter;
        this.dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        if (this.addressAdapter.itemListener != null) {
            this.addressAdapter.itemListener.onItemClick(dataBean, 2);
        }
    }
}
