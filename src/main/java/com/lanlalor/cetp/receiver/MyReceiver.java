/*
 * Receives push-service broadcasts, logs each one with its extras, and turns only custom messages
 * into local notifications. onReceive dispatches on the intent action, and every other action is
 * only logged. processCustomMessage parses the extra JSON into a map and picks the screen to open.
 * It then posts a notification through sendNotification, raises MainActivity.unReadCount and
 * broadcasts MainActivity.ACTION_NEW_MESSAGE. printBundle only formats extras for the log.
 */
package com.lanlalor.cetp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanlalor.cetp.R;
import com.lanlalor.cetp.jpush.Logger;
import com.lanlalor.cetp.model.UserInfoBean;
import com.lanlalor.cetp.ui.MainActivity;
import com.lanlalor.cetp.ui.home.MessageDetailActivity;
import com.lanlalor.cetp.ui.home.TempTaskDetailActivity;
import com.lanlalor.cetp.ui.me.ForwardTaskActivity;
import com.lanlalor.cetp.util.DataUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception while handling the broadcast is printed here and the broadcast is dropped,
		// including a null extras bundle reaching printBundle.
		try{
			Bundle bundle = intent.getExtras();
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
							
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				processCustomMessage(context, bundle);
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		        	
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
		    	
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Typed getters read the int notification id and the boolean connection flag. Every
			// other key except the extra is printed through the generic get.
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent extra adds nothing to the output and only logs a note.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level key of the extra JSON becomes its own line; for example
					// {"type":"3","id":"7"} yields two lines. Invalid JSON only logs an error, and
					// the rest of the bundle is still printed.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	private void processCustomMessage(Context context, Bundle bundle) {
		Intent msgIntent = null;
		try {
			// A JSONException here leaves msgIntent null, so no notification is posted and the
			// unread count is not raised.
			HashMap<String,String> extraMap = DataUtils.parseDatas(bundle.getString("cn.jpush.android.EXTRA"));
			// Type "3" with objectName "app_tem_task" opens a task screen and passes objectId as
			// temTaskId. Org type "2" opens TempTaskDetailActivity and any other org type opens
			// ForwardTaskActivity. Every other payload opens MessageDetailActivity with its id and
			// title.
			if("3".equals(extraMap.get("type")) && "app_tem_task".equals(extraMap.get("objectName"))){  //流转任务
				if("2".equals(UserInfoBean.getInstance().getOrgType())){
					msgIntent=new Intent(context, TempTaskDetailActivity.class);
					msgIntent.putExtra("temTaskId",extraMap.get("objectId"));
				}else{
					msgIntent=new Intent(context, ForwardTaskActivity.class);
					msgIntent.putExtra("temTaskId",extraMap.get("objectId"));
				}
			}else{
				msgIntent=new Intent(context, MessageDetailActivity.class);
				msgIntent.putExtra("id",extraMap.get("id"));
				msgIntent.putExtra("msgTitle",extraMap.get("title"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(msgIntent==null){
			return;
		}
		// The id is the low 32 bits of the current millis, so each message gets its own
		// notification instead of replacing the last one; two messages in the same millisecond
		// would share an id. It is also the request code, so each notification keeps its own
		// PendingIntent and extras; FLAG_ONE_SHOT lets each fire only once.
		int id=(int) System.currentTimeMillis();
		PendingIntent pendingIntent=PendingIntent.getActivity(context,id,msgIntent,PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);
		sendNotification(context,id,bundle.getString("cn.jpush.android.TITLE"),bundle.getString("cn.jpush.android.MESSAGE"),pendingIntent);
		// The counter is static and is also overwritten by MainActivity.getUserInfo with the
		// server's msgCount, so this increment lasts only until that refresh.
		MainActivity.unReadCount++;
		// Received by MainActivity's mBroadcastReceiver, which is registered only between its
		// onResume and onPause.
		context.sendBroadcast(new Intent(MainActivity.ACTION_NEW_MESSAGE));
	}

	/**
	 * 客户端控制通知栏图标
	 */
	private void sendNotification(Context context,int id,String title,String msg,PendingIntent pendingIntent) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL applies the
		// default sound, vibration and lights.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.logo)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
				.setContentTitle(title)
				.setContentText(msg)
				.setTicker(msg)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		// Posting with an id already in use replaces that notification.
		Notification notification = builder.build();
		notificationManager.notify(id, notification);//id是每条通知的标志
	}
}
