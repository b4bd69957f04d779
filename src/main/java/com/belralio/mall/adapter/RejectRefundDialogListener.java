/*
 * Answers the reject dialog: the positive button dismisses it and calls confirmRefund with the
 * order's master sn and code 2. The negative button only dismisses it, and other buttons do
 * nothing.
 */
package com.belralio.mall.adapter;

import android.content.DialogInterface;

class RejectRefundDialogListener implements DialogInterface.OnClickListener {
    final RejectRefundClickListener clickListener;

    RejectRefundDialogListener(RejectRefundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (null != dialog) {
                    dialog.dismiss();
                }
                // The adapter's orderInfo must be set, since its master order sn is read at click
                // time.
                clickListener.adapter.api.confirmRefund(clickListener.adapter.orderInfo.getInfo().getMaster_order_sn(),2);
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
