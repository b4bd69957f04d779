/*
 * Receives the picked goods status, stores it on the adapter and writes the matching label into
 * the bottom row, then refreshes the list.
 */
package com.belralio.mall.adapter;

import com.belralio.mall.R;
import com.belralio.mall.View.StatusSelectDialog;

class ReceiveStatusListener implements StatusSelectDialog.OnStatusSelectListener {
    final ReceiveStatusClickListener clickListener;

    ReceiveStatusListener(ReceiveStatusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStatusSelected(int status) {
        // Any chosen value replaces -1, which clears SubmitClickListener's completeness check.
        clickListener.adapter.receiveStatus = status;
        // Only 2 counts as received; every other value, e.g. 1, shows the not-received label. Both
        // branches use the same colour.
        if(status == 2){
            clickListener.holder.receiveStatusText.setText("已收到货");
            clickListener.holder.receiveStatusText.setTextColor(clickListener.adapter.activity.getResources().getColor(R.color.text_333333));
        }else{
            clickListener.holder.receiveStatusText.setText("未收到货");
            clickListener.holder.receiveStatusText.setTextColor(clickListener.adapter.activity.getResources().getColor(R.color.text_333333));
        }

        clickListener.adapter.notifyDataSetChanged();

    }
}
