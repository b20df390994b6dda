/*
 * Checks the home-screen widget through Robolectric's widget host. widgets() reaches the shadow
 * manager, addWidget() creates a widget for the provider and returns its view, and shown() joins
 * the amount and percentage texts into one string. @Config installs WidgetHost for every test, so
 * updates sent to the provider reach widgets already created. The tests cover the first draw, the
 * plus button, the tap that opens the app, the percentage rules and the redraw alarm.
 */
package com.welbenix.drinkwater.widgets;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.DrinkWaterSplashActivity;
import com.welbenix.drinkwater.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest extends AppTestBase {

    /** Robolectric's widget host leaves out updates addressed to a provider; the device applies them to all its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards to the per-id update for every id the provider has, so the views of those
            // widgets get the new content.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    private View addWidget() {
        return widgets().getViewFor(widgets().createWidget(WaterAppWidgetProvider.class, R.layout.water_app_widget_layout));
    }

    private static String shown(View widget) {
        return ((TextView) widget.findViewById(R.id.widget_drink_reached)).getText() + " | "
                + ((TextView) widget.findViewById(R.id.percentage_widget)).getText();
    }

    @Test
    public void widgetShowsTodayAndPlusAddsAServing() {
        saveDrink(day(0), 2000, "ml", 500);
        int id = widgets().createWidget(WaterAppWidgetProvider.class, R.layout.water_app_widget_layout);
        // 500 of a 2000 ml goal is 25%.
        assertEquals("500.0 ml | 25%", shown(widgets().getViewFor(id)));

        // The view is fetched again by id after the click. Plus adds the 100 ml serving: 500 + 100
        // = 600, and 600 / 2000 = 30%.
        widgets().getViewFor(id).findViewById(R.id.add_widget_button).performClick();
        idle();
        assertEquals(600.0, lastDrink().getDrinkReached(), 0);
        assertEquals(100.0, db.getAllDetailModels().get(0).getCurrentDrink(), 0);
        assertEquals("600.0 ml | 30%", shown(widgets().getViewFor(id)));
    }

    @Test
    public void tapOnWidgetOpensTheApp() {
        saveDrink(day(0), 2000, "ml", 500);
        addWidget().findViewById(R.id.widget_bg_ids).performClick();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DrinkWaterSplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void percentageIsClampedAndAmountsInTheOtherUnitConverted() {
        saveDrink(day(0), 2000, "ml", 2500);
        // 2500 / 2000 would be 125%, so it is shown as 100%. Each line below creates a fresh
        // widget for the newly stored row.
        assertEquals("2500.0 ml | 100%", shown(addWidget()));
        saveDrink(day(0), 2, "liter", 1500);
        // 1500 in a liter row is read as ml, giving 1.5 liter, and 1.5 / 2 = 75%.
        assertEquals("1.5 liter | 75%", shown(addWidget()));
        saveDrink(day(0), 0, "ml", 0);
        // A goal of 0 shows 0%.
        assertEquals("0.0 ml | 0%", shown(addWidget()));
    }

    @Test
    public void enablingSchedulesTheRedrawWhichShowsTheStoredAmount() {
        saveDrink(day(0), 2000, "ml", 500);
        View widget = addWidget();
        new WaterAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        // Enabling schedules one redraw alarm, listed with 30000, which is 30 seconds.
        assertEquals(Collections.singletonList(".widgets.AlarmManagerBroadcastReceiver/30000"), alarms());

        db.updateDrink(day(0), 2000, "ml", 1000);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent redraw = shadowOf(shadowOf(am).getScheduledAlarms().get(0).operation).getSavedIntent();
        // The stored amount is changed without touching the widget, then the redraw intent is
        // delivered by hand. The view taken earlier then shows 1000 / 2000 = 50%, through the
        // provider-wide update that WidgetHost forwards.
        new AlarmManagerBroadcastReceiver().onReceive(app, redraw);
        assertEquals("1000.0 ml | 50%", shown(widget));

        new WaterAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // Disabling removes the redraw alarm, leaving none.
        assertTrue(alarms().isEmpty());
    }
}
