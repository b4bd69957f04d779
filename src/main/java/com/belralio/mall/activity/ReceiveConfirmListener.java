/*
 * Answers the receipt confirmation dialog that OrderInfoItemListener opens for a buyer. Confirming
 * dismisses it and sends confirmReceipt through the order detail activity's api. Cancelling only
 * dismisses, and other codes are ignored.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import com.belralio.mall.bean.OrderInfoBean;

class ReceiveConfirmListener implements DialogInterface.OnClickListener{
    final OrderInfoItemListener owner;
    final OrderInfoBean bean;
    ReceiveConfirmListener(OrderInfoItemListener owner , OrderInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The bean captured at dialog creation needs non-null info, or
                // getInfo().getMaster_order_sn() throws.
                owner.activity.api.confirmReceipt(bean.getInfo().getMaster_order_sn());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
