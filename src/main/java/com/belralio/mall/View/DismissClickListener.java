/*
 * Closes its TypePopup on any click; TypePopup attaches it to its outer container.
 */
package com.belralio.mall.View;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TypePopup popup;

    DismissClickListener(TypePopup typePopup) {
        popup = typePopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
