package com.belralio.mall.activity;

import android.content.DialogInterface;

import app.storage.PriceFormatter;

/**
 * Dial-confirm dialog handler for the order detail screen.
 */
class CallServiceListener implements DialogInterface.OnClickListener{
    final OrderInfoItemListener owner;
    CallServiceListener(OrderInfoItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive dismisses, then passes the fixed number to PriceFormatter.callPhone. Negative only
        // dismisses; other codes do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                PriceFormatter.callPhone(owner.activity, "4000000000");
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
