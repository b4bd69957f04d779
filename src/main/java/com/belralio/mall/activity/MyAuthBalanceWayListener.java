/*
 * Puts the chosen balance way into balanceWayView, and shows the bank name and bank address rows
 * only when the choice is exactly "银行卡"; any other choice hides both rows.
 */
package com.belralio.mall.activity;

import android.view.View;

import com.belralio.mall.View.WheelSelectDialog;

class MyAuthBalanceWayListener implements WheelSelectDialog.OnWheelItemSelectListener {
    final MyAuthActivity activity;

    MyAuthBalanceWayListener(MyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String data) {
        activity.balanceWayView.setText(data);
        if (data.equals("银行卡")) {
            activity.bankNameLayout.setVisibility(View.VISIBLE);
            activity.bankAddressLayout.setVisibility(View.VISIBLE);
        } else {
            activity.bankNameLayout.setVisibility(View.GONE);
            activity.bankAddressLayout.setVisibility(View.GONE);
        }
    }
}
