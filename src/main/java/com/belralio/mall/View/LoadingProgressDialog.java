package com.belralio.mall.View;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds the "加载中" dialog that DialogUtils.showProgressDialog shows. create ends the
 * chain and returns the dialog, not yet shown, with or without its spinner.
 */
public class LoadingProgressDialog {
    private Context context;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;

    public LoadingProgressDialog(Context context) {
        this.context = context;
    }

    public LoadingProgressDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingProgressDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public Dialog create(boolean showProgress) {
        Dialog dialog = new LoadingDialog(context, null, "加载中...", showProgress, null, null);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
