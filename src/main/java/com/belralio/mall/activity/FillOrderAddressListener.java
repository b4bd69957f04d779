/*
 * Opens the address list when the order form asks for an address change. The result comes back to
 * the activity under `REQUEST_ADDRESS`.
 */
package com.belralio.mall.activity;

import android.content.Intent;

import com.belralio.mall.adapter.OrderAdapter;

class FillOrderAddressListener implements OrderAdapter.OnChoiceAddressListener {
    final FillOrderActivity activity;

    FillOrderAddressListener(FillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceAddress() {
        Intent intent = new Intent(activity, AddressActivity.class);
        // This is the same request code the submit button uses for adding an address, so both
        // replies reach the same result branch.
        activity.startActivityForResult(intent, FillOrderActivity.REQUEST_ADDRESS);
    }
}
