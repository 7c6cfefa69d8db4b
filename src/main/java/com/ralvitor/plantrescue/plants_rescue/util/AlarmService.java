/*
 * A service that, each time it is started, schedules a repeating wake-up alarm that broadcasts to
 * NotificationBarAlarm, first two days from now and then every three days.
 */
package com.ralvitor.plantrescue.plants_rescue.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AlarmService extends Service {
	@Override
	public void onDestroy() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		Intent i = new Intent(this, NotificationBarAlarm.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent, so starting again
		// replaces the alarm rather than adding one.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 2,
				AlarmManager.INTERVAL_DAY * 3, pi);
	}

}
