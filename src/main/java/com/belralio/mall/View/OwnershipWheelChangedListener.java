/*
 * Wheel-change hook for OwnershipDialog. It stores the wheel's current item in
 * owner.selectedPosition and recolors the rows whose text matches that item. It reads the wheel
 * directly, not oldValue or newValue.
 */
package com.belralio.mall.View;

import com.belralio.mall.View.wheelview.OnWheelChangedListener;
import com.belralio.mall.View.wheelview.WheelView;

class OwnershipWheelChangedListener implements OnWheelChangedListener {

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        owner.selectedPosition=wheel.getCurrentItem();
        String curItemText =owner.adapter.getItemText(wheel.getCurrentItem()).toString();
        owner.highlightItem(curItemText,owner.adapter);
    }

    final OwnershipDialog owner;

    OwnershipWheelChangedListener(OwnershipDialog ownershipdialog) {
        owner = ownershipdialog;
    }
}
