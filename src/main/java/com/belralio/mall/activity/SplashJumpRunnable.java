/*
 * Leaves the splash screen: copies every extra from the launching intent onto an intent for
 * MainActivity, starts it, then finishes the splash activity.
 */
package com.belralio.mall.activity;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
    }
}
