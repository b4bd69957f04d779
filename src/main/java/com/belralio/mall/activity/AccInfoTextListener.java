/*
 * Receives the text picked in a PartsDialog and writes it into the TextView that the owning
 * AccInfoActivity holds in selectedTextView, switching it to a dark gray. The activity must set
 * that field before a choice arrives.
 */
package com.belralio.mall.activity;

import android.graphics.Color;

import com.belralio.mall.View.PartsDialog;

class AccInfoTextListener implements PartsDialog.OnSelectedListener{
    final AccInfoActivity activity;
    AccInfoTextListener(AccInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String text) {
        activity.selectedTextView.setText(text);
        activity.selectedTextView.setTextColor(Color.parseColor("#333333"));
    }
}
