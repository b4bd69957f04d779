package com.belralio.mall.base;

import android.content.Context;

import com.belralio.mall.View.LoadingDialog;

/**
 * 版本更新提示。show() opens it only when update is 1. A forced update (force 1) has no "later"
 * button, and cancelling it quits the app (ExitOnCancelListener); "立即更新" opens url in the
 * browser and quits (UpgradeClickListener).
 */
public class UpdateDialog {
    Context context;
    String url;
    private int force;
    private int update;

    public UpdateDialog(Context context, int force, int update, String url) {
        this.context = context;
        this.force = force;
        this.update = update;
        this.url = url;
    }

    public void show() {
        if (update != 1) {
            return;
        }
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context)
                .setTitle("发现新版本")
                .setPositiveButtonText("立即更新")
                .setOnClickListener(new UpgradeClickListener(this));
        if (force == 1) {
            builder.setMessage("当前版本已停止使用，请更新后继续使用");
        } else {
            builder.setMessage("有新版本可以下载，是否立即更新？").setNegativeButtonText("以后再说");
        }
        LoadingDialog dialog = builder.create();
        if (force == 1) {
            dialog.setOnCancelListener(new ExitOnCancelListener(this));
        }
    }
}
