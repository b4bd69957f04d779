/*
 * Receives the reason picked in the dialog, stores its code on the adapter and shows the reason
 * text in the bottom row, in the normal text colour.
 */
package com.belralio.mall.adapter;

import com.belralio.mall.R;
import com.belralio.mall.View.ReasonSelectDialog;

class ReasonSelectListener implements ReasonSelectDialog.OnReasonSelectListener {
    final ReasonClickListener clickListener;

    ReasonSelectListener(ReasonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onReasonSelected(String reason, int code) {
        // A code other than -1 here unblocks SubmitClickListener, which refuses to submit while
        // reasonCode is -1.
        clickListener.adapter.reasonCode = code;
        clickListener.holder.reasonText.setText(reason);
        clickListener.holder.reasonText.setTextColor(clickListener.adapter.activity.getResources().getColor(R.color.text_333333));
        clickListener.adapter.notifyDataSetChanged();
    }
}
