/*
 * Handles a choice made in the payment-type dialog. It closes the dialog, stores the chosen type
 * on the order and redraws the order list so the choice shows.
 */
package com.belralio.mall.activity;

import com.belralio.mall.View.PayTypeSelectDialog;

class FillOrderDialogListener implements PayTypeSelectDialog.OnPayTypeSelectListener {
    final FillOrderActivity activity;
    final PayTypeSelectDialog dialog;

    FillOrderDialogListener(FillOrderActivity activity, PayTypeSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPayTypeSelected(int payType) {
        dialog.dismiss();
        activity.orderBean.setSubmitType(payType);
        // The whole list is refreshed because the adapter reads the submit type from the shared
        // `orderBean`.
        activity.adapter.notifyDataSetChanged();
    }
}
