/*
 * Handles the reminder broadcasts scheduled by MainActivity and posts a notification that opens
 * the activity named in the "unityClass" extra. It returns without posting when the class name,
 * title or message is missing. The "id" extra becomes the notification id, so a later reminder
 * with the same id replaces the one on screen.
 */
package com.calvonor.gunship;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationManager lNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		String unityClass = intent.getStringExtra("unityClass");
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");

		if (unityClass == null || title == null || message == null){
			return;
		}

		// 0 when the extra is absent.
		int id = intent.getIntExtra("id", 0);
		Class<?> myUnityClass = null;
		// If the class can't be loaded, myUnityClass stays null and the intent below gets no
		// target class.
		try {
			myUnityClass = Class.forName(unityClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent notificationIntent = new Intent(context, myUnityClass);
		// Request code 0 with FLAG_UPDATE_CURRENT means notifications with the same target class
		// share one PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification lNotification = new Notification(R.drawable.app_icon,title,System.currentTimeMillis());  
		lNotification.setLatestEventInfo(context, title, message, contentIntent);		
		lNotification.defaults |= Notification.DEFAULT_SOUND;
		// Assigned rather than OR-ed, so auto-cancel is the only flag set and tapping the
		// notification dismisses it.
		lNotification.flags = Notification.FLAG_AUTO_CANCEL;
		lNotificationManager.notify(id, lNotification);
	}
}
