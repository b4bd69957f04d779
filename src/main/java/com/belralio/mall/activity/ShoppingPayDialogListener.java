/*
 * Handles a ShoppingFragment confirmation dialog: the positive button closes it and calls
 * goToFillOrder(1), and the negative button only closes it.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

class ShoppingPayDialogListener implements DialogInterface.OnClickListener {
    final ShoppingFragment fragment;

    ShoppingPayDialogListener(ShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button code falls to default, and nothing happens.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                fragment.goToFillOrder(1);
                break;
            case DialogInterface.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
