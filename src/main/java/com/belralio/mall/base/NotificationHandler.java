/*
 * Finishes the notification MyReceiver prepared: it sets the launcher icon, builds it, adds
 * default sound and vibration, and posts it under id 1000. It reads the receiver's fields, so it
 * must run after showNotification has set them.
 */
package com.belralio.mall.base;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;

import com.belralio.mall.R;

class NotificationHandler extends Handler {
  final MyReceiver receiver;

  NotificationHandler(final MyReceiver receiver) {
    super();
    this.receiver = receiver;
  }

  @Override
  public void handleMessage(final Message msg) {
    receiver.builder.setSmallIcon(R.mipmap.ic_launcher);
    receiver.notification = receiver.builder.build();
    receiver.notification.defaults |= Notification.DEFAULT_SOUND;
    receiver.notification.defaults |= Notification.DEFAULT_VIBRATE;

    receiver.notificationManager.notify(1000, receiver.notification);
  }
}
