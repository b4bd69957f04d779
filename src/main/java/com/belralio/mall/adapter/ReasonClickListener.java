package com.belralio.mall.adapter;

import android.view.Gravity;
import android.view.View;

import com.belralio.mall.View.ReasonSelectDialog;

/**
 * Opens the refund-reason picker at the bottom of the window. The choice comes back through
 * ReasonSelectListener.
 */
class ReasonClickListener implements View.OnClickListener{
    final RefundInfoAdapter adapter;
    final RefundInfoAdapter.RefundBottomHolder holder;
    ReasonClickListener(RefundInfoAdapter adapter, RefundInfoAdapter.RefundBottomHolder pHolder) {
        this.adapter = adapter;this.holder = pHolder;
    }

    @Override
    public void onClick(View v) {
        ReasonSelectDialog r = new ReasonSelectDialog(adapter.activity);
        r.getWindow().setGravity(Gravity.BOTTOM);
        r.setListener(new ReasonSelectListener(this));
        r.show();
    }
}
