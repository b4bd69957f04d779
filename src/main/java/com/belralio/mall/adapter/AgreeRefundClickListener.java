/*
 * Opens a confirmation dialog when the agree button is tapped, and hands the buttons of that
 * dialog to AgreeRefundDialogListener.
 */
package com.belralio.mall.adapter;

import android.view.View;

import app.storage.DialogUtils;

class AgreeRefundClickListener implements View.OnClickListener{
    final RefundInfoAdapter adapter;
    AgreeRefundClickListener(RefundInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        DialogUtils.createDialogFull(adapter.activity,
                "是否同意退货？", "请确保您已经收到买家所退的货物，避免造成损失", "同意", "取消",
                new AgreeRefundDialogListener(this), null, true);


    }
}
