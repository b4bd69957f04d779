/*
 * Sends the new password and its confirmation from ChangeUserPasswordActivity to its api, but only
 * when both fields have text; an empty field makes the click do nothing.
 */
package com.belralio.mall.activity;

import android.text.TextUtils;
import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangeUserPasswordActivity activity;
    ChangePasswordClickListener(ChangeUserPasswordActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats only a null or zero-length string as empty, so a field holding
        // only spaces passes this check.
        if(TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            return;
        }
        if(TextUtils.isEmpty(activity.confirmPasswordEdit.getText().toString())) {
            return;
        }
        activity.api.changePassword(activity.passwordEdit.getText().toString(), activity.confirmPasswordEdit.getText().toString());
    }
}
