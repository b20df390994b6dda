/*
 * Runs the home screen water widget: it shows the amount reached and its percentage of the daily
 * target, adds one serving when the add button is tapped, and opens the splash screen when the
 * background is tapped. onEnabled starts a repeating alarm aimed at AlarmManagerBroadcastReceiver,
 * which redraws the widget, and onDisabled cancels it. onUpdate and onReceive both begin with
 * loadDrinkRecord, which fills the shared fields that showPercentage and addDrinkReached then
 * read. A tap saves the new total and logs a DetailModel row.
 */
package com.welbenix.drinkwater.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.RemoteViews;

import com.welbenix.drinkwater.DrinkWaterSplashActivity;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.util.TypefaceSpan;
import com.welbenix.drinkwater.util.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * This class is used to show widget
 * Implementation of App Widget functionality.
 */
public class WaterAppWidgetProvider extends AppWidgetProvider {
    private int count = 0;
    private Drink drinkDb = null;
    private double drinkReached = 0;
    private double totalDrink = 0;
    private String drinkUnit = "";
    /**
     * Serving added per tap, set by loadDrinkRecord; it stays 0 until a Drink row loads, which
     * blocks the add action.
     */
    private double givenValue = 0.0;
    private int drinkCount = 0;
    // Stays an unsaved record (id 0) while no detail row exists, which selects the default serving.
    private DetailModel lastDetailRecord = new DetailModel();

    // CONSTANT FOR ADD WIDGET
    private static final String ADD_DRINK_ACTION = "com.welbenix.drinkwater";
    /**
     * Both actions target this provider with request code 0, and because the actions differ, the
     * two PendingIntents stay distinct instead of one overwriting the other.
     */
    private static final String OPEN_APP_ACTION = "click_home";

    @Override
    public void onDisabled(Context context) {
        // Builds a PendingIntent equal to the one in onEnabled (same receiver class, request code
        // 0), so cancel stops that alarm.
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC_WAKEUP wakes the device; the first alarm fires one minute from now, then every 30
        // seconds.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000, 30 * 1000, pi);
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        loadDrinkRecord(context);
        ComponentName thisWidget = new ComponentName(context, WaterAppWidgetProvider.class);
        // Loads once, then updates every id registered for this provider, not only the
        // appWidgetIds passed in.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.water_app_widget_layout);
            remoteViews.setTextViewText(R.id.widget_drink_reached, setFontRegular(context, drinkReached + " " + drinkUnit));
            remoteViews.setTextViewText(R.id.percentage_widget, setFont(context, showPercentage() + "%"));

            // The add button and the background each broadcast their own action back to this
            // provider, where onReceive handles them.
            Intent intent = new Intent(context, WaterAppWidgetProvider.class);
            intent.setAction(ADD_DRINK_ACTION);
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.add_widget_button, pendingIntent);

            Intent openAppIntent = new Intent(context, WaterAppWidgetProvider.class);
            openAppIntent.setAction(OPEN_APP_ACTION);
            PendingIntent openAppPendingIntent = PendingIntent
                    .getBroadcast(context, 0, openAppIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.widget_bg_ids, openAppPendingIntent);


            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes standard widget broadcasts to onUpdate, onEnabled and onDisabled;
        // the custom actions fall through to the checks below.
        super.onReceive(context, intent);

        loadDrinkRecord(context);
        if (intent.getAction().equals(ADD_DRINK_ACTION)) {
            // Adds only a positive serving, so nothing is recorded before a Drink row supplies
            // one.
            if (!(givenValue <= 0)) {
                addDrinkReached(context, givenValue);
            }
        } else if (intent.getAction().equals(OPEN_APP_ACTION)) {
            Intent splashIntent = new Intent(context, DrinkWaterSplashActivity.class);
            // Needed to start an activity from a receiver context, which has no task of its own.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splashIntent);
        }
    }


    private void loadDrinkRecord(Context context) {
        List<Drink> drinkList = DataBaseController.getInstance(context).getAllDrink();
        if (drinkList != null && drinkList.size() > 0) {
            for (Drink drink : drinkList) {
                drinkDb = drink;
            }
            totalDrink = drinkDb.getTotalDrink();
            drinkReached = drinkDb.getDrinkReached();
            drinkUnit = drinkDb.getUnit();

            // Same display rescaling as the alarm receiver: liter with 99 or more divides by 1000
            // (1500 to 1.5), ml with 2.5 or less multiplies by 1000 (2 to 2000).
            if (drinkDb.getUnit().equalsIgnoreCase("liter") &&
                    drinkDb.getDrinkReached() >= 99) {
                drinkReached = drinkReached / 1000;
            } else if (drinkDb.getUnit().equalsIgnoreCase("ml") &&
                    drinkDb.getDrinkReached() <= 2.5) {
                drinkReached = drinkReached * 1000;
            }


            // Detail rows are read only when a Drink row exists; the last one returned supplies
            // serving size, type and image.
            for (DetailModel drinkDetail : DataBaseController.getInstance(context).getAllDetailModels()) {
                lastDetailRecord = drinkDetail;
            }
            int drinkDetailId = DataBaseController.getInstance(context).getDrinkDetailByID(lastDetailRecord);
            givenValue = lastDetailRecord.getCurrentDrink();
            // A result of 0 selects the default serving: 1 for a liter unit, 100 for any other.
            if (drinkDetailId == 0) {
                if (drinkDb.getUnit().equalsIgnoreCase("liter")) {
                    givenValue = 1;
                } else {
                    givenValue = 100;
                }
            } else if (drinkDb.getUnit().equalsIgnoreCase("liter") &&
                    lastDetailRecord.getCurrentDrink() >= 2.5) {
                givenValue = givenValue / 1000;
            } else if (drinkDb.getUnit().equalsIgnoreCase("ml") &&
                    lastDetailRecord.getCurrentDrink() <= 2.5) {
                givenValue = givenValue * 1000;
            }
        }
    }


    private int showPercentage() {
        // Truncates reached over target and clamps to 0..100: 1.5 of 3 gives 50 and 4 of 3 gives
        // 100, while a zero target gives 0 or 100.
        double percentage = (drinkReached / totalDrink) * 100;
        int progressValue = (int) percentage;
        if (progressValue >= 100) {
            progressValue = 100;
        } else if (progressValue <= 0) {
            progressValue = 0;
        }
        LogUtil.info("Widget", percentage + "%");
        return progressValue;

    }

    private String setFont(Context context, String str) {
        SpannableString s = new SpannableString(str);
        s.setSpan(new TypefaceSpan(context, "RobotoCondensed-Bold.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s.toString();
    }

    private String setFontRegular(Context context, String str) {
        SpannableString s = new SpannableString(str);
        s.setSpan(new TypefaceSpan(context, "RobotoCondensed-Light.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s.toString();
    }


    private void addDrinkReached(Context context, double drinkGivenValue) {
        // drinkDb is null only while no Drink row has ever loaded, and then a toast is shown
        // instead of recording anything.
        if (drinkDb != null) {
            drinkCount++;
            // drinkReached is already in display units, so a stored liter value of 1500 loads as
            // 1.5, and a 0.25 serving makes 1.75, the value updateDrink receives.
            drinkReached = drinkReached + drinkGivenValue;
            ComponentName thisWidget = new ComponentName(context, WaterAppWidgetProvider.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.water_app_widget_layout);
            remoteViews.setTextViewText(R.id.widget_drink_reached, setFontRegular(context, drinkReached + " " + drinkUnit));
            remoteViews.setTextViewText(R.id.percentage_widget, setFont(context, showPercentage() + "%"));
            manager.updateAppWidget(thisWidget, remoteViews);

            // Saves today's date, the unchanged target, the Drink unit and the new total, then
            // logs the serving as a detail row that reuses the last row's type and image.
            DataBaseController.getInstance(context).updateDrink(getCurrentDate(), totalDrink, drinkDb.getUnit(), drinkReached);
            addDrinkDetailRecord(context, givenValue, getCurrentTime(), lastDetailRecord.getTypeDrink(), drinkCount, lastDetailRecord.getImageDrink());

        } else {
            Validation.showToastMsg(context, "You Did not Enter Weight Yet!");
        }
    }

    private void addDrinkDetailRecord(Context context, double drinkCurrent, String time, String typeDrink, int countDrink, String imageDrink) {
        DetailModel detailModelDb = new DetailModel();
        detailModelDb.setCurrentDrink(drinkCurrent);
        detailModelDb.setTime(time);
        detailModelDb.setTypeDrink(typeDrink);
        detailModelDb.setCountDrink(countDrink);
        detailModelDb.setImageDrink(imageDrink);
        DataBaseController.getInstance(context).saveOrUpdateDrinkDetail(detailModelDb);

    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Formats the current moment in the default time zone as year-month-day with dashes, the
        // date string passed to updateDrink.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // Hours on a 24-hour clock, minutes and seconds, stored as the detail row's time.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(c.getTime());
    }


}
