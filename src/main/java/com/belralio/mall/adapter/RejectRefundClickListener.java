/*
 * Opens a confirmation dialog built from string resources when the reject button is tapped, and
 * hands the buttons of that dialog to RejectRefundDialogListener.
 */
package com.belralio.mall.adapter;

import android.view.View;

import app.storage.DialogUtils;

import com.belralio.mall.R;

class RejectRefundClickListener implements View.OnClickListener{
    final RefundInfoAdapter adapter;

    RejectRefundClickListener(RefundInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createDialogWithButtonRes(adapter.activity,
                new RejectRefundDialogListener(this), "是否拒绝退款？", R.string.li_btn_ok,
                R.string.li_btn_cancel);
        
    }
}
