/*
 * Receives the repeating alarm that WaterAppWidgetProvider schedules and redraws every instance of
 * that widget with the latest reached amount and its percentage of the target. Each broadcast
 * reloads the last Drink row through DataBaseController, rescales the reached amount for display,
 * then builds fresh RemoteViews while a partial wake lock is held. The fields carry values from
 * loadDrinkRecord to showPercentage within one onReceive call.
 */
package com.welbenix.drinkwater.widgets;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.RemoteViews;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.util.TypefaceSpan;

import java.util.List;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
    private Drink drinkDb = null;
    private double drinkReached = 0;
    private double totalDrink = 0;
    private String drinkUnit = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs first so the fields read below are current; with no Drink rows they keep their
        // earlier values, initially 0 and an empty unit.
        loadDrinkRecord(context);
        // The partial wake lock keeps the CPU running from acquire to release while the widget is
        // updated.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "YOUR TAG");

        //Acquire the lock
        wakeLock.acquire();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.water_app_widget_layout);
        remoteViews.setTextViewText(R.id.widget_drink_reached, setFontRegular(context, drinkReached + " " + drinkUnit));
        remoteViews.setTextViewText(R.id.percentage_widget, setFont(context, showPercentage() + "%"));

        // Updating by ComponentName replaces the views of all instances of the provider at once.
        ComponentName thisWidget = new ComponentName(context, WaterAppWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
        wakeLock.release();
    }

    private void loadDrinkRecord(Context context) {
        List<Drink> drinkList = DataBaseController.getInstance(context).getAllDrink();
        if (drinkList != null && drinkList.size() > 0) {
            for (Drink drink : drinkList) {
                // Keeps only the last element in the order getAllDrink returns.
                drinkDb = drink;
            }
            totalDrink = drinkDb.getTotalDrink();
            drinkReached = drinkDb.getDrinkReached();
            drinkUnit = drinkDb.getUnit();

            // A liter unit with a reached value of 99 or more is read as milliliters, so 1500
            // shows as 1.5; an ml unit with 2.5 or less is read as liters, so 2 shows as 2000.
            if (drinkDb.getUnit().equalsIgnoreCase("liter") &&
                    drinkDb.getDrinkReached() >= 99) {
                drinkReached = drinkReached / 1000;
            } else if (drinkDb.getUnit().equalsIgnoreCase("ml") &&
                    drinkDb.getDrinkReached() <= 2.5) {
                drinkReached = drinkReached * 1000;
            }
        }
    }


    private int showPercentage() {
        // Reached over target, truncated and clamped: 1.5 of 3 gives 50, while a zero target gives
        // NaN or Infinity, which the cast and clamp turn into 0 or 100.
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
        s.setSpan(new TypefaceSpan(context, "RobotoCondensed-Regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s.toString();
    }

}
