/*
 * Handles push-service broadcasts, logging every intent's extras and then choosing a branch by
 * action. A custom message goes to showNotification, which fills the shared manager and builder
 * fields and posts message 1 to NotificationHandler, which builds and shows the notification. A
 * tapped notification opens MainActivity with the pushed extras; other actions are only logged,
 * and any exception in onReceive is logged, not thrown.
 */
package com.belralio.mall.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.belralio.mall.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	/**
	 * showNotification sets the manager and builder before it posts; NotificationHandler reads
	 * them and sets notification.
	 */
	NotificationManager notificationManager=null;
	NotificationCompat.Builder builder=null;
	Notification notification=null;
	/**
	 * Constructed along with the receiver, so it is bound to the looper of the thread that creates
	 * the receiver.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new NotificationHandler(this);


	@Override
	public void onReceive(Context context, Intent intent) {
		// A failure anywhere below, including on an intent that carries no extras, is logged here
		// and goes no further.
		try {
			
			Bundle bundle = intent.getExtras();
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				showNotification(context,bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
				
				//打开自定义的Activity
				Intent i = new Intent(context, MainActivity.class);
				i.putExtras(bundle);
				// NEW_TASK lets an activity start from the receiver's non-activity context;
				// CLEAR_TOP reuses an existing MainActivity in the task and closes the activities
				// above it.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			Log.e(TAG, "[MyReceiver] onReceive failed", e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// NOTIFICATION_ID is read as an int, CONNECTION_CHANGE as a boolean, and a non-empty EXTRA
		// is parsed as JSON with one line per entry. For example, EXTRA {"a":"1"} yields
		// "key:<EXTRA key>, value: [a - 1]"; an empty or unparsable EXTRA adds nothing.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	private void showNotification(Context context,Bundle bundle) {
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
		String title=bundle.getString("cn.jpush.android.TITLE");
		String msg=bundle.getString("cn.jpush.android.MESSAGE");
		String extra=bundle.getString("cn.jpush.android.EXTRA");
		Intent intent= new Intent(context,MainActivity.class);
		// Added before putExtras copies the bundle, so the launched MainActivity finds push=true
		// among its extras.
		bundle.putBoolean("push",true);
		intent.putExtras(bundle);
		// Request code 1000 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras with the newest message's. Because NotificationHandler always posts id 1000, each
		// message replaces the previous notification and its tap target.
		PendingIntent pi=PendingIntent.getActivity(context,1000,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentTitle("商城");
		builder.setContentText(msg);
		builder.setContentIntent(pi);
		builder.setAutoCancel(false);
		handler.sendEmptyMessage(1);
	}

}
