/*
 * Runs a one-second countdown on ChangeUserPhoneActivity's sendCodeButton and re-posts itself on
 * the activity's handler while the countdown lasts.
 */
package com.belralio.mall.activity;

class ChangePhoneCountdownRunnable implements Runnable {
    final ChangeUserPhoneActivity activity;
    int countdown;

    ChangePhoneCountdownRunnable(ChangeUserPhoneActivity activity) {
        this.activity = activity;
        countdown = 60;
    }

    @Override
    public void run() {
        activity.sendCodeButton.setEnabled(false);
        // The count drops before it is shown, so the first run shows 59S. At 0, or when counting
        // is false, the button is enabled again and no further run is posted.
        activity.sendCodeButton.setText(--countdown + "S");
        if (countdown <= 0 || !activity.counting.get()) {
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setText("获取验证码");
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
