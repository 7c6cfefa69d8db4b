/*
 * Posts a notification that reopens the main activity when the broadcast arrives.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ralvitor.plantrescue.R;
import com.ralvitor.plantrescue.plants_rescue.PlumberMainActivity;

public class NotificationBarAlarm extends BroadcastReceiver
{
	/**
	 * Filled in again on each onReceive, so it holds the last manager looked up.
	 */
	NotificationManager notifyManager;
 @Override
 public void onReceive(Context context, Intent intent) 
 {
	 
	 notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	 
	 Intent notificationIntent = new Intent(context, PlumberMainActivity.class);
		// Request code 0 and flags 0, so each broadcast gets an equal PendingIntent for the same
		// activity intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// Removes the notification from the bar once the user taps it.
		mBuilder.setAutoCancel(true);
		mBuilder.setContentTitle(context
				.getString(R.string.app_name));
		mBuilder.setSmallIcon(R.drawable.icon);
		mBuilder.setContentText(context.getString(R.string.notificationMsg));
		Notification notif = mBuilder.build();

		// Icon, tap intent and sound are set straight on the built Notification as well as through
		// the builder, and these field values are what gets posted.
		notif.icon = R.drawable.icon;
		notif.contentIntent = contentIntent;
		Uri soundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		notif.sound = soundUri;
		// Always uses id 1, so a new notification replaces one still showing rather than adding a
		// second.
		notifyManager.notify(1, notif);
	 
	 
	 }
}
