/*
 * Button handler for the update dialog. The positive button opens upgradeDialog.url in an
 * ACTION_VIEW activity and then exits the process, and the negative button only dismisses the
 * dialog.
 */
package com.belralio.mall.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class UpgradeClickListener implements DialogInterface.OnClickListener {
  final UpdateDialog upgradeDialog;

  UpgradeClickListener(final UpdateDialog upgradeDialog) {
    this.upgradeDialog = upgradeDialog;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A null or empty url returns after dismissing, with no launch and no exit.
        if (TextUtils.isEmpty(upgradeDialog.url)) {
          if (dialog != null) {
            dialog.dismiss();
          }
          return;
        }
        intent.setData(Uri.parse(upgradeDialog.url));
        upgradeDialog.context.startActivity(intent);
        System.exit(0);
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        if (dialog != null) {
          dialog.dismiss();
        }
    }
  }
}
