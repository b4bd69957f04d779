/*
 * Runs a one-second countdown on BindActivity's countdownButton and re-posts itself on the
 * activity's handler while the countdown lasts.
 */
package com.belralio.mall.activity;

class BindCountdownRunnable implements Runnable {
    final BindActivity activity;
    int countdown;

    BindCountdownRunnable(BindActivity activity) {
        this.activity = activity;
        countdown = 60;
    }

    @Override
    public void run() {
        activity.countdownButton.setEnabled(false);
        // The count drops before it is shown, so the first run shows 59S. Once it reaches 0, or
        // countdownActive is false, the button is enabled again and nothing more is posted.
        activity.countdownButton.setText(--countdown + "S");
        if (countdown <= 0 || !activity.countdownActive.get()) {
            activity.countdownButton.setEnabled(true);
            activity.countdownButton.setText("获取验证码");
        }
        else {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
