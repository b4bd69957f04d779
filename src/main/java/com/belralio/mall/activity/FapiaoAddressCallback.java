/*
 * Takes a province, city and district pick from AddressPopup and writes the three ids into
 * FapiaoInfoActivity's code fields.
 */
package com.belralio.mall.activity;

import com.belralio.mall.View.AddressPopup;

class FapiaoAddressCallback implements AddressPopup.AddressSelectListener {
    final FapiaoInfoActivity activity;

    FapiaoAddressCallback(FapiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String provinceValue, String provinceId, String cityValue, String cityId, String districtValue, String districtId) {
        activity.provinceCode = provinceId;
        activity.cityCode = cityId;
        activity.districtCode = districtId;
        // The names are joined by single spaces, so a pick of A, B and C shows as "A B C".
        activity.addressView.setText(provinceValue + " " + cityValue + " " + districtValue);
    }
}
