/*
 * Handles ClassFragment's call confirmation dialog. The positive button closes the dialog and
 * places a call to a fixed number through CommonUtils.callPhone, using the fragment's activity;
 * the negative button only closes it.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import app.storage.CommonUtils;

class ClassCallDialogListener implements DialogInterface.OnClickListener {
    final ClassFragment fragment;

    ClassCallDialogListener(ClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button code falls to default, and nothing happens.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // "确认"按钮拨打客服电话
                if (dialog != null) {
                    dialog.dismiss();
                }
                CommonUtils.callPhone(fragment.getActivity(), "4001061058");
                break;
            case DialogInterface.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
