package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelScrollListener;
import com.belralio.mall.View.wheelview.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener {
     final AddressPopup popup;
     ProvinceScrollListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        // Confirm stays disabled while scrolling, so a tap cannot report a province before its
        // cities and areas are reloaded.
        this.popup.confirmButton.setEnabled(false);
    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        popup.provinceId = popup.provinces.get(wheelView.getCurrentItem()).getProid();
        String provinceName = (String) popup.provinceAdapter.getItemText(wheelView.getCurrentItem());
        popup.highlightSelected(provinceName, popup.provinceAdapter);
        // Reset the city and area wheels to the first entries of the new province
        popup.cities.clear();
        if(popup.findProvince(popup.provinceId).getCitys() != null) {
            popup.cities.addAll(popup.findProvince(popup.provinceId).getCitys());
        }
        if(popup.findProvince(popup.provinceId).getCitys() != null
                && popup.findProvince(popup.provinceId).getCitys().size() > 0) {
            popup.cityName = popup.findProvince(popup.provinceId).getCitys().get(0).getCity();
            popup.cityId = popup.findProvince(popup.provinceId).getCitys().get(0).getCityid() ;
        } else {
            popup.cityName = popup.cityId = "";
        }
        popup.setupCityWheel();
        popup.areas.clear();
        // Areas come from the new province's first city, matching the city wheel's reset. A
        // province without cities, or a first city without areas, leaves the area wheel empty.
        if(popup.cities.size() > 0 && popup.cities.get(0).getAreas() != null) {
            popup.areas.addAll(popup.cities.get(0).getAreas());
        }
        if(popup.areas.size() > 0) {
            popup.areaName = popup.findProvince(popup.provinceId).getCitys().get(0).getAreas().get(0).getArea();
            popup.areaId = popup.findProvince(popup.provinceId).getCitys().get(0).getAreas().get(0).getAreaid();
        } else {
            popup.areaName = popup.areaId = "";
        }
        popup.setupAreaWheel();
        // Re-enabled only after the city and area wheels are rebuilt.
        popup.confirmButton.setEnabled(true);

    }
}
