/*
 * Answers the confirm-refund dialog: the positive button dismisses it and calls confirmRefund with
 * the order's master sn and code 1. The negative button only dismisses it, and other buttons do
 * nothing.
 */
package com.belralio.mall.adapter;

import android.content.DialogInterface;

class ConfirmRefundDialogListener implements DialogInterface.OnClickListener {
    final ConfirmRefundClickListener clickListener;

    ConfirmRefundDialogListener(ConfirmRefundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (null != dialog) {
                    dialog.dismiss();
                }
                // Same request as the agree and reject dialogs; only the final code differs (1
                // here, 3 and 2 there).
                clickListener.adapter.api.confirmRefund(clickListener.adapter.orderInfo.getInfo().getMaster_order_sn(),1);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (null != dialog) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
