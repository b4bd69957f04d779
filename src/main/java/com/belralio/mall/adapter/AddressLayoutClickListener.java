/*
 * Forwards a tap on the header's filled-in address block to the adapter's address-choice listener,
 * and does nothing while no listener is set.
 */
package com.belralio.mall.adapter;

import android.view.View;

class AddressLayoutClickListener implements View.OnClickListener {
    final OrderAdapter owner;

    AddressLayoutClickListener(OrderAdapter ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public void onClick(View v) {
        if (owner.choiceAddressListener != null) {
            owner.choiceAddressListener.onChoiceAddress();
        }
    }
}
