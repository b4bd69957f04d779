/*
 * Runs a one-second countdown on RegistActivity's timeCountButton and re-posts itself on the
 * activity's handler while the countdown lasts.
 */
package com.belralio.mall.activity;

class RegistCountdownRunnable implements Runnable {
    final RegistActivity activity;
    int countdown;

    RegistCountdownRunnable(RegistActivity activity) {
        this.activity = activity;
        countdown = 60;
    }

    @Override
    public void run() {
        activity.timeCountButton.setEnabled(false);
        // The count drops before it is shown, so the first run shows 59S. At 0, or when canResend
        // is false, the button is enabled again and no further run is posted.
        activity.timeCountButton.setText(--countdown + "S");
        if (countdown <= 0 || !activity.canResend.get()) {
            activity.timeCountButton.setEnabled(true);
            activity.timeCountButton.setText("获取验证码");
        }
        else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
