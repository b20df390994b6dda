package com.welbenix.drinkwater.home.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Cancels the alarm whose PendingIntent is passed in the intent
 * 
 */
public class CancelAlarmReceiver extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The PendingIntent comes in extra "key". It must match the scheduled one, or cancel
		// removes nothing.
		PendingIntent pendingIntent = intent.getParcelableExtra("key");
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancel alarms
		am.cancel(pendingIntent);
	}

}
