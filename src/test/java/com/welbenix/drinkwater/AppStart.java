/*
 * Runs the app under Robolectric as a console walkthrough and makes no assertions. It builds the
 * splash activity, advances the main looper's clock by the splash delay so the posted runnable
 * fires, then builds whichever activity the splash started. It prints each screen's visible texts.
 */
package com.welbenix.drinkwater;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbenix.drinkwater.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the launcher activity that the
 * manifest names, lets the splash time pass, and prints the screen that is showing and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(DrinkWaterSplashActivity.class).setup().get();
        print(splash);
        // Advancing the clock by SPLASH_TIME is enough, because the splash posts openNextScreen
        // with exactly that delay.
        ShadowLooper.idleMainLooper(new Constant().SPLASH_TIME, TimeUnit.MILLISECONDS);
        // If the splash started nothing, this returns null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent is passed on, so the next screen receives the same extras the splash
        // gave it.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown skips views that are hidden themselves or through any parent.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // A TextView with text prints that text; an empty one prints its hint in parentheses,
            // and one with neither is skipped.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
