/*
 * Shows today's water progress in a small transparent window and lets the user log one more drink
 * with a single tap. On creation it reads the latest drink record and the latest drink-detail
 * record through the database controller, converts amounts between liters and milliliters, and
 * keeps the reached amount, unit and per-tap step in fields. Each tap on the add button adds the
 * step to the reached amount, redraws the text, writes the new total under today's date and saves
 * a new detail record. The context must be set before any database call, and onCreate does that
 * first.
 */
package com.welbenix.drinkwater.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.util.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WaterWidgetActivity extends Activity implements View.OnClickListener {
    private static final String TAG = WaterWidgetActivity.class.getCanonicalName();
    private Context localContext = null;
    private TextView drinkReachedText = null;
    private ImageButton drinkAddButton = null;
    private Drink drinkDb= null;
    /**
     * Amount shown to the user in drinkUnit after any conversion; each tap adds to it and writes
     * the new value back.
     */
    private double drinkReached = 0.0;
    private double totalDrink = 0.0;
    private String drinkUnit = "";
    private int progressValue = 0;
    /**
     * Amount added per tap, taken from the last detail record or from a default chosen by unit.
     */
    private double givenValue = 0.0;
    /**
     * Counts taps in this activity instance only, starting at 0 on each creation, and is stored as
     * the count of each new detail record.
     */
    private int drinkCount = 0;
    private DetailModel lastDetailRecord = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored first because loadDrinkRecord, reached through initializeUIComponents, passes
        // this context to the database controller.
        setLocalContext(WaterWidgetActivity.this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.water_app_widget_update);
        initializeUIComponents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.widget_add_button:
                addDrinkReached(givenValue);

                break;
        }
    }

    private void initializeUIComponents() {

        // Any setup failure is logged and hides the add button, since the fields keep their
        // defaults, for example a step of 0.0.
        try {

            lastDetailRecord = new DetailModel();
            drinkDb = new Drink();
            drinkReachedText = (TextView) findViewById(R.id.show_widget_reached);
            drinkAddButton = (ImageButton) findViewById(R.id.widget_add_button);
            drinkAddButton.setOnClickListener(this);
            loadDrinkRecord();
        } catch (Exception e) {
            LogUtil.error(TAG, "Error While Widget Component Initialize " + e.getMessage());
            drinkAddButton.setVisibility(View.GONE);
        }
    }

    private void loadDrinkRecord() {

        List<Drink> drinkList =
                DataBaseController.getInstance(getLocalContext())
                        .getAllDrink();
        // Only the last drink in the list is kept, because the loop overwrites drinkDb on every
        // pass.
        if (drinkList.size() > 0 && drinkList != null) {
            for (Drink drink : drinkList) {
                drinkDb = drink;
            }
            totalDrink = drinkDb.getTotalDrink();
            drinkReached = drinkDb.getDrinkReached();
            drinkUnit = drinkDb.getUnit();
            // Stored amount may still be in the other unit; convert it to the current one
            if (drinkDb.getUnit().equalsIgnoreCase("liter") && drinkDb.getDrinkReached() >= 99.0) {
                drinkReached = drinkDb.getDrinkReached() / 1000;
            } else if (drinkDb.getUnit().equalsIgnoreCase("ml") && drinkDb.getDrinkReached() <= 2.5) {
                drinkReached = drinkDb.getDrinkReached() * 1000;
            }
            drinkReachedText.setText(String.format("%.2f", (drinkReached)) + " " + drinkUnit);

            // When there are no detail models, lastDetailRecord stays the empty DetailModel
            // created during initialization.
            for (DetailModel detailModel : DataBaseController.getInstance(getLocalContext()).getAllDetailModels()) {
                lastDetailRecord = detailModel;
            }
            int drinkDetailId =
                    DataBaseController.getInstance(getLocalContext()).getDrinkDetailByID(lastDetailRecord);
            givenValue = lastDetailRecord.getCurrentDrink();
            // A zero id falls back to a default step of 1.0 for liter and 100.0 for any other
            // unit.
            if (drinkDetailId == 0){
                if (drinkDb.getUnit().equalsIgnoreCase("liter")) {
                    givenValue = 1.0;
                } else {
                    givenValue = 100.0;
                }
            }else {
                // The liter threshold here is 2.5 rather than 99, so a last drink of 250 in liter
                // mode becomes 0.25, and 0.3 in ml mode becomes 300.
                if (drinkDb.getUnit().equalsIgnoreCase("liter") && lastDetailRecord.getCurrentDrink() >= 2.5) {
                    givenValue = lastDetailRecord.getCurrentDrink() / 1000;
                } else if (drinkDb.getUnit().equalsIgnoreCase("ml") && lastDetailRecord.getCurrentDrink() <= 2.5) {
                    givenValue = lastDetailRecord.getCurrentDrink() * 1000;
                }
            }
        } else {
            // Without a drink record the add button is hidden, so no tap can write a total.
            drinkReachedText.setText("Weight Not Add Yet");
            drinkAddButton.setVisibility(View.GONE);
            Validation.showToastMsg(getLocalContext(), "You Did not Enter Weight Yet!");
        }
    }

    private void addDrinkReached(double drinkGivenValue) {
        if (drinkDb != null) {
            // Example: reached 1.50 liter with a step of 0.25 shows "1.75 liter" and saves 1.75
            // for today's date.
            drinkCount += 1;
            drinkReached += drinkGivenValue;
            drinkReachedText.setText(String.format("%.2f", (drinkReached)) + " " + drinkUnit);
            DataBaseController.getInstance(getLocalContext()).updateDrink(getCurrentDate(),
                    totalDrink, drinkDb.getUnit(), drinkReached);
            // The new detail reuses the drink type and image of the last detail record, so each
            // tap repeats that drink.
            addDrinkDetailRecord(givenValue, getCurrentTime(),
                    lastDetailRecord.getTypeDrink(), drinkCount, lastDetailRecord.getImageDrink());
        } else {
            Validation.showToastMsg(getLocalContext(), "You Did not Enter Weight Yet!");
        }
    }

    private void addDrinkDetailRecord(double drinkCurrent,
                                      String time, String typeDrink, int countDrink, String imageDrink) {
        // A fresh model is built on every call; whether it is inserted or updated is left to
        // saveOrUpdateDrinkDetail.
        DetailModel detailModelDb = new DetailModel();
        detailModelDb.setCurrentDrink(drinkCurrent);
        detailModelDb.setTime(time);
        detailModelDb.setTypeDrink(typeDrink);
        detailModelDb.setCountDrink(countDrink);
        detailModelDb.setImageDrink(imageDrink);
        DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrinkDetail(detailModelDb);
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Formats in the default time zone, so the day under which totals are saved follows local
        // time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // A 24-hour clock time is stored on each new detail record.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(c.getTime());
    }

    /**
     * Returns null until onCreate sets the context.
     */
    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
