/*
 * Ends the whole process with System.exit(0) when the dialog it is attached to is cancelled, for
 * example by the back key.
 */
package com.belralio.mall.base;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
  final UpdateDialog upgradeDialog;

  ExitOnCancelListener(final UpdateDialog upgradeDialog) {
    this.upgradeDialog = upgradeDialog;
  }

  @Override
  public void onCancel(final DialogInterface dialog) {
    System.exit(0);
  }
}
