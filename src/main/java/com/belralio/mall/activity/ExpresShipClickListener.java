/*
 * Handles the ship button on ExpresActivity: once the activity's input check passes, it shows a
 * confirm dialog, and ShipConfirmDialogListener handles the answer by reaching the activity
 * through this listener's field.
 */
package com.belralio.mall.activity;

import android.view.View;

import com.belralio.mall.R;

import app.storage.DialogUtils;

class ExpresShipClickListener implements View.OnClickListener {
    final ExpresActivity activity;

    ExpresShipClickListener(ExpresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When validateInput returns false, the tap does nothing here.
        if (activity.validateInput()) {
            DialogUtils.createDialog(activity, new ShipConfirmDialogListener(this), "是否确认发货?", "请保证您填写的运单信息准确无误!", activity.getResources().getString(R.string.li_btn_ok), activity.getResources().getString(R.string.li_btn_cancel));
        }

    }
}
