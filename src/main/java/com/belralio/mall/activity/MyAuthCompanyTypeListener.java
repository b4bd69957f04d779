/*
 * Puts the name chosen in the OwnershipDialog into the activity's companyType view as its text.
 */
package com.belralio.mall.activity;

import com.belralio.mall.View.OwnershipDialog;

class MyAuthCompanyTypeListener implements OwnershipDialog.OnSelectedListener {
    final MyAuthActivity activity;

    MyAuthCompanyTypeListener(MyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String name) {
        activity.companyType.setText(name);
    }
}
