package com.belralio.mall.activity;

import android.content.DialogInterface;

/**
 * Exit-confirm handler. Positive dismisses the dialog before finishing the activity; negative
 * keeps the screen open.
 */
class FinishDialogListener2 implements DialogInterface.OnClickListener{
    final ProductInfoActivity activity;
    FinishDialogListener2(ProductInfoActivity activity) {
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
