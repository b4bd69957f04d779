/*
 * Copies the province name and id at the wheel's current position into the popup and resizes the
 * items. The city and area lists are left alone here; ProvinceScrollListener rebuilds them when
 * scrolling stops.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelChangedListener;
import com.belralio.mall.View.wheelview.WheelView;

class ProvinceChangeListener implements OnWheelChangedListener {
    final AddressPopup popup;
    ProvinceChangeListener(AddressPopup addressPopup) {
        this.popup = addressPopup;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        popup.provinceName = (String) popup.provinceAdapter.getItemText(wheelView.getCurrentItem());
        popup.provinceId = popup.provinces.get(wheelView.getCurrentItem()).getProid();
        popup.highlightSelected(popup.provinceName, popup.provinceAdapter);
    }
}
