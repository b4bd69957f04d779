/*
 * Confirms a stock edit from the dialog. It records the row index and values on the publish-list
 * activity, then sends `editStore` with the item's current price and the new stock string.
 */
package com.belralio.mall.activity;

import com.belralio.mall.bean.PublishResolve;
import com.belralio.mall.View.EditStoreDialog;

class PublishEditStoreListener implements EditStoreDialog.OnConfirmListener {
    final PublishItemListener outer;
    final int position;
    final PublishResolve.ListBean bean;

    PublishEditStoreListener(PublishItemListener outer, int position, PublishResolve.ListBean bean) {
        this.outer = outer;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onConfirm(String value) {
        outer.activity.editIndex = position;
        // The price is taken from the bean unchanged, so only the stock differs from the stored
        // listing.
        outer.activity.editPrice = bean.getPrice();
        outer.activity.editStore = value;
        outer.activity.api.editStore(bean.getId(), bean.getPrice(), value);
    }
}
