/*
 * Disables confirm while the city wheel scrolls. When scrolling stops, it reloads the area wheel
 * for the city under the cursor and enables confirm again.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class CityScrollListener implements OnWheelScrollListener {
     final AddressPopup popup;
     CityScrollListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        popup.confirmButton.setEnabled(false);
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        String selectedCity = (String) popup.cityAdapter.getItemText(wheelView.getCurrentItem());
        popup.highlightSelected(selectedCity, popup.cityAdapter);
        popup.cityId = popup.cities.get(wheelView.getCurrentItem()).getCityid();
        popup.areas.clear();
        // findCity searches only the province cached by the last findProvince and sets
        // selectedCity. setupAreaWheel then positions the wheel by the current areaName, which
        // CityChangeListener resets to the city's first area.
        popup.areas.addAll(popup.findCity(popup.cityId).getAreas());
        popup.setupAreaWheel();
        popup.confirmButton.setEnabled(true);

    }
}
