/*
 * On each reminder broadcast, makes sure the notification channel exists on Android 8 and later,
 * then posts a notification. Tapping it opens the splash screen, which routes to setup or home.
 */
package com.welbenix.drinkwater.home.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.welbenix.drinkwater.DrinkWaterSplashActivity;
import com.welbenix.drinkwater.R;

/**
 * Receives the repeating reminder that AddWeight and ActivityReminder schedule, and reminds the
 * user to drink with a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "drink_reminder";

    /* One id, so a new reminder replaces the one still showing. */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists changes nothing, so this call can repeat on every
        // broadcast; older versions have no channels, and the builder's channel id goes unused
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openApp = new Intent(context, DrinkWaterSplashActivity.class);
        // A receiver's context has no activity task, so NEW_TASK is needed to start an activity
        // from it.
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, 0);

        // setAutoCancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Time to drink water")
                .setContentText("Drink a glass of water and add it to today's goal.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
