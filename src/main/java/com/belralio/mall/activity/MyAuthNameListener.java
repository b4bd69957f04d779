package com.belralio.mall.activity;

import com.belralio.mall.View.OwnershipDialog;

class MyAuthNameListener implements OwnershipDialog.OnSelectedListener {
    final MyAuthActivity activity;

    MyAuthNameListener(MyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String name) {
        activity.companyType.setText(name);
    }
}
