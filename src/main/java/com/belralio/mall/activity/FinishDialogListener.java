/*
 * Button handler for a confirmation dialog on ProductInfoActivity. Confirming dismisses the dialog
 * and then finishes the activity, cancelling only dismisses it, and any other button code is
 * ignored.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener{
    final ProductInfoActivity activity;
    FinishDialogListener(ProductInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
