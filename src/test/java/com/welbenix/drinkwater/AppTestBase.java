/*
 * Shared setup and helpers for the Robolectric tests. Before each test it nulls the static state
 * of the database singletons and OpenHelperManager, clears ORMLite's DAO cache, and opens
 * DataBaseController on the test's application. Subclasses then seed rows with saveWeight and
 * saveDrink, start activities, and click views while draining the main looper. They read back
 * started activities, texts and scheduled alarms.
 */
package com.welbenix.drinkwater;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.database.AddDrinkDb;
import com.welbenix.drinkwater.database.AddDrinkDetailDb;
import com.welbenix.drinkwater.database.AddWeightDb;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new application and database; the app's singletons, which outlive one test's
 * application, are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected DataBaseController db;

    @Before
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{DataBaseController.class, AddWeightDb.class, AddDrinkDb.class,
                AddDrinkDetailDb.class, OpenHelperManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final fields are reset; fields whose type name ends in Logger
                // are left alone, so logging keeps working.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().getName().endsWith("Logger")) {
                    f.setAccessible(true);
                    // set(null, null) throws on a primitive field, so int fields get 0 and boolean
                    // fields false; every other field type is set to null.
                    f.set(null, f.getType() == int.class ? (Object) 0 : f.getType() == boolean.class ? false : null);
                }
            }
        }
        // Without this, DAOs cached against the previous test's connection source would be handed
        // out again.
        DaoManager.clearCache();
        app = RuntimeEnvironment.getApplication();
        // getInstance runs after the reset, so it builds a new controller on this test's
        // application.
        db = DataBaseController.getInstance(app);
    }

    /**
     * Dates are stored as yyyy-MM-dd strings in the default time zone; day(0) is today and day(1)
     * yesterday.
     */
    protected static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    protected void saveWeight(double weight, String unit, double goal, String drinkUnit, String date) {
        Weight w = new Weight();
        w.setWeight(weight);
        w.setUnit(unit);
        w.setDrink(goal);
        w.setDrinkUnit(drinkUnit);
        w.setWeightDate(date);
        db.saveOrUpdateWeight(w);
    }

    protected void saveDrink(String date, double total, String unit, double reached) {
        Drink d = new Drink(date, reached);
        d.setTotalDrink(total);
        d.setUnit(unit);
        db.saveOrUpdateDrink(d);
    }

    protected Drink lastDrink() {
        List<Drink> all = db.getAllDrink();
        // This needs at least one stored drink; with none, index -1 throws.
        return all.get(all.size() - 1);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static void click(Activity activity, int id) {
        // idle runs the tasks the click posted that are already due, so their effects are visible
        // when click returns.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Each call removes one started intent, so the next call returns the following one, or
        // null when none is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The receiver class of each scheduled alarm, with its repeat interval. */
    protected List<String> alarms() {
        List<String> out = new ArrayList<String>();
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms()) {
            // getShortClassName gives the class name relative to the component's package. The
            // interval is in milliseconds, so a fifteen-minute repeat ends in /900000.
            out.add(shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName() + "/" + a.interval);
        }
        return out;
    }
}
