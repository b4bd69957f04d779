/*
 * Answers a call confirmation dialog for PersonalFragment. Confirming dismisses the dialog and
 * passes a fixed number to CommonUtils.callPhone with the fragment's host activity. Cancelling
 * only dismisses, and other button codes are ignored.
 */
package com.belralio.mall.activity;

import android.content.DialogInterface;

import app.storage.CommonUtils;

class PhoneDialListener implements DialogInterface.OnClickListener{
    final PersonalFragment fragment;
    PhoneDialListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // getActivity returns null once the fragment has been detached.
                CommonUtils.callPhone(fragment.getActivity(), "4000000000");
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
