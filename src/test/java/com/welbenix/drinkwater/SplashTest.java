/*
 * Checks the splash routing against the database. With nothing stored, the splash delay leads to
 * AddWeight and the splash finishes. With a weight stored for today, the same delay leads to
 * ActivityHome.
 */
package com.welbenix.drinkwater;

import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.home.AddWeight;
import com.welbenix.drinkwater.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTestBase {

    @Test
    public void firstStartOpensSetupAfterTheSplashTime() {
        DrinkWaterSplashActivity splash = start(DrinkWaterSplashActivity.class);
        // Before the delay has passed, the splash has not finished.
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(new Constant().SPLASH_TIME, TimeUnit.MILLISECONDS);
        assertEquals(AddWeight.class.getName(), nextActivity(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedWeightOpensHome() {
        saveWeight(70, "kg", 1387, "ml", day(0));
        DrinkWaterSplashActivity splash = start(DrinkWaterSplashActivity.class);
        ShadowLooper.idleMainLooper(new Constant().SPLASH_TIME, TimeUnit.MILLISECONDS);
        assertEquals(ActivityHome.class.getName(), nextActivity(splash));
    }
}
