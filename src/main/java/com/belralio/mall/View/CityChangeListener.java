/*
 * Updates the popup's city name and id whenever the city wheel's position changes, then resizes
 * the city items.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelChangedListener;
import com.belralio.mall.View.wheelview.WheelView;

class CityChangeListener implements OnWheelChangedListener {
     final AddressPopup popup;
     CityChangeListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
       popup.cityName = (String) popup.cityAdapter.getItemText(wheelView.getCurrentItem());
       popup.cityId = popup.cities.get(wheelView.getCurrentItem()).getCityid() ;

        // Default the area to the first area of the selected city
        if(popup.cities.get(wheelView.getCurrentItem()).getAreas() != null
                && popup.cities.get(wheelView.getCurrentItem()).getAreas().size() > 0) {
            // Only the stored area name and id change here; CityScrollListener rebuilds the area
            // wheel when scrolling ends. A city with null or empty areas keeps the previous area
            // name and id.
            popup.areaName = popup.cities.get(wheelView.getCurrentItem()).getAreas().get(0).getArea();
            popup.areaId = popup.cities.get(wheelView.getCurrentItem()).getAreas().get(0).getAreaid();
        }
        popup.highlightSelected(popup.cityName, popup.cityAdapter);
    }
}
