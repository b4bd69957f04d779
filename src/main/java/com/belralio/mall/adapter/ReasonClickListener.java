/*
 * Opens a ReasonSelectDialog at the bottom of the screen when the reason row is tapped, passing
 * along the bottom-row holder so that the chosen reason can be written back into it.
 */
package com.belralio.mall.adapter;

import android.view.Gravity;
import android.view.View;

import com.belralio.mall.View.ReasonSelectDialog;

class ReasonClickListener implements View.OnClickListener{
    final RefundInfoAdapter adapter;
    final RefundInfoAdapter.RefundBottomHolder holder;
    ReasonClickListener(RefundInfoAdapter adapter, RefundInfoAdapter.RefundBottomHolder pHolder) {
        this.adapter = adapter;this.holder = pHolder;
    }

    @Override
    public void onClick(View v) {
        ReasonSelectDialog dialog = new ReasonSelectDialog(adapter.activity);
        // The gravity is set before show so that the dialog appears already anchored at the
        // bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setListener(new ReasonSelectListener(this));
        dialog.show();
    }
}
