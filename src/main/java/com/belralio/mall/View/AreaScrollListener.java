/*
 * Disables confirm while the area wheel scrolls. When scrolling ends it highlights the item at the
 * settled position and enables confirm again. It leaves areaName and areaId to the change
 * listener.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class AreaScrollListener implements OnWheelScrollListener {
     final AddressPopup popup;
     AreaScrollListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        popup.confirmButton.setEnabled(false);
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        String selectedArea = (String) popup.areaAdapter.getItemText(wheelView.getCurrentItem());
        popup.highlightSelected(selectedArea, popup.areaAdapter);
        popup.confirmButton.setEnabled(true);
    }
}
