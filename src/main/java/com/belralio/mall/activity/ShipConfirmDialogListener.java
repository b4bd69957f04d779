/*
 * Handles the answer to the ship confirm dialog. The positive button dismisses the dialog and
 * sends the delivery confirmation through the activity's httpClient, and the negative button only
 * dismisses it.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

class ShipConfirmDialogListener implements DialogInterface.OnClickListener {
    final ExpresShipClickListener owner;

    ShipConfirmDialogListener(ExpresShipClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The edit fields are read when the user confirms, not when the dialog opened, so
                // any edits made meanwhile are sent together with the order's master order number.
                owner.activity.httpClient.confirmDelivery(owner.activity.wuliuPhoneEdit.getText().toString(), owner.activity.product.getMaster_order_sn(), owner.activity.nameEdit.getText().toString(), owner.activity.codeEdit.getText().toString(), owner.activity.userPhoneEdit.getText().toString(), owner.activity.addressEdit.getText().toString());

                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
