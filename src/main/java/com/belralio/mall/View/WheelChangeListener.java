/*
 * Keeps a WheelSelectDialog in step with its wheel. On each change it stores the wheel's current
 * index in the dialog and recolours the item views so that the one matching that item's text
 * stands out. It reads the dialog's package-private adapter, so the adapter must be set before
 * this listener is added.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelChangedListener;
import com.belralio.mall.View.wheelview.WheelView;

class WheelChangeListener implements OnWheelChangedListener {
    final WheelSelectDialog dialog;

    WheelChangeListener(WheelSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The index is read from the wheel rather than taken from newValue. The stored index is
        // what confirm later uses to look up items.
        dialog.currentItemIndex = wheel.getCurrentItem();
        String item = dialog.adapter.getItemText(wheel.getCurrentItem()).toString();
        dialog.highlightItem(item, dialog.adapter);


    }
}
