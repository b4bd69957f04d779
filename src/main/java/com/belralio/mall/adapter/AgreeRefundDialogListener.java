/*
 * Answers the agree-return dialog: the positive button dismisses it and calls confirmRefund with
 * the order's master sn and code 3. The negative button only dismisses it, and other buttons do
 * nothing.
 */
package com.belralio.mall.adapter;

import android.content.DialogInterface;

class AgreeRefundDialogListener implements DialogInterface.OnClickListener {
    final AgreeRefundClickListener clickListener;

    AgreeRefundDialogListener(AgreeRefundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (null != dialog) {
                    dialog.dismiss();
                }
                // The request object and the order are both reached through the click listener's
                // adapter, so orderInfo must already be set on it.
                clickListener.adapter.api.confirmRefund(clickListener.adapter.orderInfo.getInfo().getMaster_order_sn(),3);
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
