/*
 * Waits for the splash delay on the main thread, then reads the stored weights and opens the
 * weight setup screen when there are none or the home screen otherwise. The delay is Constant's
 * SPLASH_TIME, read from a new instance. The splash finishes itself in every case, so Back does
 * not return to it.
 */
package com.welbenix.drinkwater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.home.AddWeight;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.Constant;
import com.welbenix.drinkwater.util.LogUtil;

import java.util.List;

/**
 * Launcher: shows the splash, then the first setup while no weight is stored, else the home
 * screen.
 */
public class DrinkWaterSplashActivity extends AppCompatActivity {

    private static final String TAG = DrinkWaterSplashActivity.class.getCanonicalName();

    private Context localContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocalContext(DrinkWaterSplashActivity.this);
        setContentView(R.layout.activity_splash);

        // The Handler is created on onCreate's thread, the main thread, so openNextScreen also
        // runs there once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, new Constant().SPLASH_TIME);
    }

    private void openNextScreen() {
        try {
            // A null list (query failed) is taken as no weight stored.
            List<Weight> weights = DataBaseController.getInstance(getLocalContext()).getAllWeight();
            Class<?> next = (weights == null || weights.isEmpty()) ? AddWeight.class : ActivityHome.class;
            startActivity(new Intent(DrinkWaterSplashActivity.this, next));
        } catch (Exception e) {
            LogUtil.error(TAG, "Error in opening next screen " + e.getMessage());
        }
        // finish() sits outside the try, so the splash closes even when the query or startActivity
        // throws, and then no next screen is opened.
        finish();
    }

    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
