/*
 * Handles SettingActivity's logout confirmation dialog. Confirming clears the stored login through
 * SessionManager, posts a LogoutBean on the event bus and finishes the activity; cancelling only
 * closes the dialog.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.base.SessionManager;
import com.belralio.mall.bean.LogoutBean;

class SettingLogoutDialogListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLogoutDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) dialog.dismiss();
                // clearLogin has returned before the LogoutBean is posted, and the activity
                // finishes only after both steps.
                SessionManager.clearLogin();
                EventBusManager.getInstance().post(new LogoutBean());
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
