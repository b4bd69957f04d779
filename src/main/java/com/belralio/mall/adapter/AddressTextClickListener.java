/*
 * Forwards a tap on the header's choose-address text, which shows only when the order has no
 * address, to the adapter's address-choice listener, if one is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class AddressTextClickListener implements View.OnClickListener {
    final OrderAdapter owner;

    AddressTextClickListener(OrderAdapter ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onClick(View v) {
        if (owner.choiceAddressListener != null) {
            owner.choiceAddressListener.onChoiceAddress();
        }
    }
}
