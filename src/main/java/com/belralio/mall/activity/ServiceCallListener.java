/*
 * Answer handler for the dial confirmation that ProductInfoItemListener.onItemClick opens on the
 * product detail screen.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import app.storage.CommonUtils;

class ServiceCallListener implements DialogInterface.OnClickListener{
    final ProductInfoItemListener owner;
    ServiceCallListener(ProductInfoItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive dismisses, then passes the fixed number to CommonUtils.callPhone. Negative only
        // dismisses; other codes do nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // A null dialog skips only the dismiss, not the call below.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The context for the call is the ProductInfoActivity held by the owning item
                // listener.
                CommonUtils.callPhone(owner.activity, "4000000000");
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
