/*
 * Passes a tapped label to the popup's TypeSelectListener when one is set, then dismisses the
 * popup in every case.
 */
package com.belralio.mall.View;

import com.belralio.mall.adapter.StringListAdapter;

class TypeSelectForwarder implements StringListAdapter.OnStringClickListener {
    final TypePopup popup;
    TypeSelectForwarder(TypePopup typePopup) {
        this.popup = typePopup;
    }

    @Override
    public void onItemClick(String text) {
        if (popup.listener != null) {
            popup.listener.onTypeSelected(text);
        }
        popup.dismiss();
    }
}
