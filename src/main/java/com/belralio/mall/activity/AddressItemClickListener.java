/*
 * Routes taps on an AddressAdapter row by a state code: 0 selects the address, 1 opens a delete
 * confirmation dialog, and 2 opens AddAddressActivity to edit it.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.belralio.mall.R;
import com.belralio.mall.adapter.AddressAdapter;
import com.belralio.mall.bean.AddressListBean;

import app.storage.DialogUtils;

class AddressItemClickListener implements AddressAdapter.OnAddressItemListener {
    final AddressActivity activity;

    AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AddressListBean.DataBean bean, int state) {
        // State 0 redraws every row and replaces resultData with the tapped bean as a Gson JSON
        // string, so an earlier choice is overwritten.
        if(state == 0) {
            activity.addressAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            activity.resultData = gson.toJson(bean);
        }
        if(state == 1) {
            DialogUtils.createDialogFull(activity, "", "确定删除？", activity.getString(R.string.li_btn_ok),
                    activity.getString(R.string.li_btn_cancel), new AddressDeleteDialogListener(this, bean), null, true);
        }
        // The three checks are independent; a state other than 0, 1 or 2 matches none of them and
        // the tap does nothing.
        if (state == 2) {
            Intent intent = new Intent(activity, AddAddressActivity.class);
            // Edit mode sends "type" 2 together with the address id.
            intent.putExtra("type", 2);
            intent.putExtra("id", bean.getId());
            activity.startActivity(intent);
        }
    }
}
