/*
 * Checks reminder alarms and what their receivers do. alarm() finds the scheduled alarm whose
 * pending intent targets a given receiver, and alarmIntent() takes the intent it carries. A test
 * can then call that receiver's onReceive directly instead of waiting for the alarm. The tests set
 * and cancel reminders from the reminder screen, post the notification, and cancel the reminder at
 * sleep time.
 */
package com.welbenix.drinkwater.home.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.DrinkWaterSplashActivity;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.AddWeight;
import com.welbenix.drinkwater.home.activity.ActivityReminder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTestBase {

    /** The alarm scheduled for this receiver. */
    private ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Returns the first match in the alarm manager's scheduled list, or null when no alarm
        // targets the receiver.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                return a;
            }
        }
        return null;
    }

    /** The intent that the alarm for this receiver would deliver. */
    private Intent alarmIntent(Class<?> receiver) {
        // A matching alarm must already be scheduled when this is called.
        return shadowOf(alarm(receiver).operation).getSavedIntent();
    }

    @Test
    public void reminderScreenSetsEachIntervalAndTurnsItOff() {
        long[] expected = {900000L, 1800000L, 3600000L, 7200000L};
        ActivityReminder screen = start(ActivityReminder.class);
        for (int i = 0; i < expected.length; i++) {
            ((Spinner) screen.findViewById(R.id.select_reminder_interval)).setSelection(i);
            idle();
            click(screen, R.id.set_reminder_btn);
            // Each set replaces the earlier reminder. After every pass exactly one AlarmReceiver
            // alarm is listed, with the interval just chosen.
            assertEquals(Collections.singletonList(".home.service.AlarmReceiver/" + expected[i]), alarms());
        }
        assertEquals("Reminder Select Successfully", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.cancel_reminder_btn);
        // Cancel leaves no alarm of any kind scheduled.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheApp() {
        // The interval spinner is left at its first position, the 15-minute interval.
        click(start(ActivityReminder.class), R.id.set_reminder_btn);
        new AlarmReceiver().onReceive(app, alarmIntent(AlarmReceiver.class));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // One call of onReceive posts exactly one notification, and its content intent opens the
        // splash activity.
        assertEquals(1, posted.size());
        assertEquals("Time to drink water", shadowOf(posted.get(0)).getContentTitle());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(DrinkWaterSplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void sleepTimeAlarmCancelsTheReminder() {
        AddWeight setup = start(AddWeight.class);
        ((EditText) setup.findViewById(R.id.number_picker)).setText("70");
        click(setup, R.id.done_btn);
        // Only the weight is typed; the wake and sleep fields are left as the screen starts them.
        Intent cancel = alarmIntent(CancelAlarmReceiver.class);
        // no sleep time picked means midnight: the next one, not the one that began today
        assertTrue(alarm(CancelAlarmReceiver.class).triggerAtTime > System.currentTimeMillis());
        assertTrue(alarms().contains(".home.service.AlarmReceiver/900000"));

        // Delivering the cancel intent by hand removes the 15-minute reminder that done scheduled.
        new CancelAlarmReceiver().onReceive(app, cancel);
        assertFalse(alarms().contains(".home.service.AlarmReceiver/900000"));
    }
}
