/*
 * Answers the receipt confirmation dialog raised by OrderListItemListener. Confirming dismisses it
 * and calls confirmReceipt on the list activity's api with the captured product's master order
 * number. Cancelling only dismisses, and other button codes are ignored.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import com.belralio.mall.bean.OrderListBean;

class OrderListReceiveListener implements DialogInterface.OnClickListener{
    final OrderListItemListener owner;
    /**
     * Captured when the dialog is created, so the answer applies to the product that was tapped.
     */
    final OrderListBean.ListBean.ProductListBean item;
    OrderListReceiveListener(OrderListItemListener owner, OrderListBean.ListBean.ProductListBean item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                owner.activity.api.confirmReceipt(item.getMaster_order_sn());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
