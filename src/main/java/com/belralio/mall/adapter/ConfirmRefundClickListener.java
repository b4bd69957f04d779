/*
 * Opens a confirmation dialog when the confirm-refund button is tapped, and hands the buttons of
 * that dialog to ConfirmRefundDialogListener.
 */
package com.belralio.mall.adapter;

import android.view.View;

import app.storage.DialogUtils;

class ConfirmRefundClickListener implements View.OnClickListener{

    final RefundInfoAdapter adapter;
    ConfirmRefundClickListener(RefundInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        DialogUtils.createDialogFull(adapter.activity,
                "是否确认退款？", "确认退款后，买家所付的钱将会退回到买家的原始账户中，请谨慎操作！", "确认", "取消",
                new ConfirmRefundDialogListener(this), null, true);
    }
}
