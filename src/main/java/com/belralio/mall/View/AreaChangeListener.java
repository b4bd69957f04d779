/*
 * Keeps the popup's area name and id in step with the area wheel. On each change it reads both
 * from the current position and resizes the items so the chosen one stands out.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelChangedListener;
import com.belralio.mall.View.wheelview.WheelView;

class AreaChangeListener implements OnWheelChangedListener {
     final AddressPopup popup;
     AreaChangeListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        popup.areaName = (String) popup.areaAdapter.getItemText(wheelView.getCurrentItem());
        popup.areaId = popup.areas.get(wheelView.getCurrentItem()).getAreaid() ;
        popup.highlightSelected(popup.areaName, popup.areaAdapter);
    }
}
