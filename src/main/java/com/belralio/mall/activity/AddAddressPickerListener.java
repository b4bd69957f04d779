/*
 * Takes a province, city and area choice from AddressPopup, keeps the three ids in
 * AddAddressActivity's fields and shows the names in addressText.
 */
package com.belralio.mall.activity;

import com.belralio.mall.View.AddressPopup;

class AddAddressPickerListener implements AddressPopup.AddressSelectListener {
    final AddAddressActivity activity;

    AddAddressPickerListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String province, String proId, String city, String cityId, String area, String areaId) {
        activity.proId = proId;
        activity.cityId = cityId;
        activity.areaId = areaId;
        // Only the names are shown, joined by single spaces; the ids are kept in the activity
        // fields and not displayed.
        activity.addressText.setText(province + " " + city + " " + area);
    }
}
