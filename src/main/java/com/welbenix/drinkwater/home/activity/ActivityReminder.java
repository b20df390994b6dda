/*
 * Lets the user pick a start time and a repeat interval, then schedules a repeating wake-up
 * broadcast to AlarmReceiver or cancels it. onCreate builds the toolbar and then wires the views.
 * The time picker and spinner listeners store the chosen hour, minute and spinner position in
 * fields, and the set button's startAlarm reads those fields to build the trigger time and
 * interval. One PendingIntent, created in initializeUIComponents, is shared by startAlarm and
 * cancelAlarm, so the cancel matches the alarm that was set. Both back paths finish this screen
 * and open ActivityHome.
 */
package com.welbenix.drinkwater.home.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.home.service.AlarmReceiver;
import com.welbenix.drinkwater.home.service.CancelAlarmReceiver;
import com.welbenix.drinkwater.util.Validation;

import java.util.Calendar;

public class ActivityReminder extends AppCompatActivity {
    private final static String TAG = ActivityReminder.class.getCanonicalName();
    private Context localContext = null;
    private Toolbar toolbar = null;
    private EditText editText = null;
    private Button button = null;
    private Button turnOffReminder = null;
    private Spinner spinner = null;
    /**
     * Spinner index into R.array.select_interval; it stays 0 until onItemSelected reports a
     * position.
     */
    private int positionInterval = 0;
    /**
     * Chosen reminder time in 24-hour form; with no pick in the time picker, hour and minute both
     * stay 0, which is midnight.
     */
    private int wakeupMinutes = 0;
    private int wakeupHours = 0;
    /**
     * Built with request code 0 and no flags, and handed both to setRepeating and to cancel.
     */
    private PendingIntent pendingIntent=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocalContext(this);
        setContentView(R.layout.activity_reminder);
        setupToolbar();
        initializeUIComponents();
    }

    private void initializeUIComponents() {
        try {
            Intent intent=new Intent(ActivityReminder.this, AlarmReceiver.class);
            // With flags 0, getBroadcast returns an existing matching PendingIntent if the system
            // already holds one, so reopening this screen still reaches an alarm set earlier.
            pendingIntent=PendingIntent.getBroadcast(this,0,intent,0);

            editText = (EditText) findViewById(R.id.reminder_edit);
            button = (Button) findViewById(R.id.set_reminder_btn);
            spinner = (Spinner) findViewById(R.id.select_reminder_interval);
            turnOffReminder=(Button)findViewById(R.id.cancel_reminder_btn);
            // Tapping the field opens a time picker instead of typing, and the picker starts at
            // the current time.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    // false asks for a 12-hour display, but the callback still receives hours 0 to
                    // 23.
                    mTimePicker = new TimePickerDialog(ActivityReminder.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            editText.setText(selectedHour + ":" + selectedMinute);
                            // Only these fields feed startAlarm; the text above is for display.
                            wakeupHours = selectedHour;
                            wakeupMinutes = selectedMinute;

                        }
                    }, hour, minute, false);
                    mTimePicker.setTitle("Select Reminder");
                    mTimePicker.show();
                }
            });

            ArrayAdapter<CharSequence> drinkInterval = ArrayAdapter.createFromResource(this,
                    R.array.select_interval, R.layout.custom_spinner_black);
            drinkInterval.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

            spinner.setAdapter(drinkInterval);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the index is kept here; startAlarm turns it into milliseconds.
                    positionInterval = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAlarm();

                }
            });
            turnOffReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelAlarm();
                }
            });

        } catch (Exception e) {
            // A failure while wiring the views is printed and swallowed, so listeners after the
            // failing step are not set.
            e.printStackTrace();
        }
    }


    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.change_reminder_toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.font_white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Add Reminder");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityReminder.this, ActivityHome.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the explicit start then returns the user to
        // ActivityHome.
        super.onBackPressed();
        Intent intent = new Intent(this, ActivityHome.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds today's date at the chosen hour and minute and registers a repeating alarm from that
     * moment. Example: spinner position 1 with 7:30 picked gives a first trigger at 07:30 today
     * and then one every 30 minutes.
     */
    private void startAlarm() {
        long intervalValue = 0;
        if (positionInterval == 0) {
            intervalValue = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        } else if (positionInterval == 1) {
            intervalValue = AlarmManager.INTERVAL_HALF_HOUR;
        } else if (positionInterval == 2) {
            intervalValue = AlarmManager.INTERVAL_HOUR;
        } else if (positionInterval == 3) {
            // AlarmManager has no two-hour constant, so the interval is derived as 2 ×
            // INTERVAL_HOUR = 7,200,000 ms.
            intervalValue = AlarmManager.INTERVAL_HOUR * 2;
        }
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are overwritten below, so seconds and milliseconds carry over from
        // the current moment.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, wakeupHours);
        calendar.set(Calendar.MINUTE, wakeupMinutes);
        // RTC_WAKEUP counts in wall-clock time and wakes the device. Setting an alarm again with
        // the same PendingIntent replaces the earlier one, so pressing set twice leaves a single
        // schedule.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                intervalValue, pendingIntent);
        Validation.showToastMsg(getLocalContext(),"Reminder Select Successfully");
    }
    /**
     * Cancels both a PendingIntent aimed at CancelAlarmReceiver and the repeating AlarmReceiver
     * alarm. A cancel that matches no scheduled alarm does nothing.
     */
    private void cancelAlarm(){
        Intent cancellationIntent=new Intent(this,CancelAlarmReceiver.class);
        cancellationIntent.putExtra("key",pendingIntent);
        // Extras take no part in PendingIntent matching, so an existing one for
        // CancelAlarmReceiver is returned with its first extras.
        PendingIntent cancellationPendingIntent = PendingIntent.getBroadcast(this,0,cancellationIntent,0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(cancellationPendingIntent);
        // the repeating alarm was scheduled with pendingIntent, so that is what must be cancelled
        alarmManager.cancel(pendingIntent);
        Validation.showToastMsg(getLocalContext(),"Reminder Turned Off Now. ");
    }

    /**
     * Returns the activity itself, stored in onCreate; it is null until setLocalContext runs.
     */
    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
