/*
 * Opens a StatusSelectDialog at the bottom of the screen when the receive-status row is tapped,
 * passing the bottom-row holder so that the choice can be shown in it.
 */
package com.belralio.mall.adapter;

import android.view.Gravity;
import android.view.View;

import com.belralio.mall.View.StatusSelectDialog;

class ReceiveStatusClickListener implements View.OnClickListener{

    final RefundInfoAdapter adapter;
    final RefundInfoAdapter.RefundBottomHolder holder;

    ReceiveStatusClickListener(RefundInfoAdapter adapter, RefundInfoAdapter.RefundBottomHolder pHolder) {
        this.adapter = adapter;
        this.holder = pHolder;
    }

    @Override
    public void onClick(View v) {
        StatusSelectDialog dialog = new StatusSelectDialog(adapter.activity);
        // Gravity is applied before show, so the dialog opens already anchored at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setListener(new ReceiveStatusListener(this));
        dialog.show();
    }
}
