/*
 * Lets the user enter a body weight, pick kg or pound and ml or liter units, and see a daily water
 * need that is recomputed as any of the three inputs changes. On start, the last stored weight row
 * fills the fields. On submit, the entry is validated and then written with the drink total for
 * today through DataBaseController. A new weight and drink row are created when the stored weight
 * is from an earlier day, otherwise today's rows are updated. Each start also posts a delayed
 * interstitial ad load that shows the ad once it arrives.
 */
package com.welbenix.drinkwater.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.util.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The weight and drink units and the weight text are cached in fields, so each listener can
 * recompute with the latest values of the other two inputs.
 */
public class AddOrUpdateWeight extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = AddOrUpdateWeight.class.getCanonicalName();

    private Context localContext = null;
    private Toolbar toolbar = null;
    private EditText editText = null;
    private Spinner spinner = null;
    private Spinner drinkConvertor = null;

    private ArrayAdapter<CharSequence> drinkUnitAdapter = null;

    private ArrayAdapter<CharSequence> dataAdapter = null;

    private EditText waterNeedEdit = null;

    private ImageButton refreshButton = null;
    private ImageButton doneButton = null;

    /**
     * Start empty so calculateWaterNeed returns early until both spinners have reported a
     * selection.
     */
    private String spinnerWeightUnit = "";
    private String spinnerDrinkUnit = "";
    private String weightText = "";

    /**
     * Starts as a new Weight in initializeUIComponents, and showDbData replaces it with the last
     * stored row if one exists.
     */
    private Weight weight = null;
    /**
     * Holds the last drink returned by getAllDrink; saveInDb uses it to look up today's drink id.
     */
    private Drink drinkRecord = null;

    private int position = 0;

    private AdRequest adRequest = null;

    private InterstitialAd interstitialAd = null;

    private Handler handler = new Handler();

    /**
     * Set from the stored drink amount in showDbData.
     */
    double literValue = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocalContext(AddOrUpdateWeight.this);
        setContentView(R.layout.activity_add_or_update_weight);
        setupToolbar();
        initializeUIComponents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_referesh_btn:
                refreshFields();
                break;
            case R.id.update_done_btn:
                submitForm();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the home screen is started explicitly and this screen
        // is finished.
        super.onBackPressed();
        Intent intent = new Intent(this, ActivityHome.class);
        startActivity(intent);
        finish();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.update_weight_toolBar);
        toolbar.setTitle("Add New Water Need");
        toolbar.setTitleTextColor(getResources().getColor(R.color.font_white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddOrUpdateWeight.this, ActivityHome.class);
                startActivity(intent);
                finish();
            }
        });

        // Must run after setSupportActionBar, or getSupportActionBar has no bar to return.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initializeUIComponents() {
        try {
            weight = new Weight();
            editText = (EditText) findViewById(R.id.update_number_picker);
            spinner = (Spinner) findViewById(R.id.update_spinner_unit);
            drinkConvertor = (Spinner) findViewById(R.id.update_spinner_unit_drink);
            waterNeedEdit = (EditText) findViewById(R.id.update_btn_liter);
            refreshButton = (ImageButton) findViewById(R.id.update_referesh_btn);
            doneButton = (ImageButton) findViewById(R.id.update_done_btn);

            refreshButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);

            // Only the last element survives the loop, so drinkRecord ends as the final drink in
            // list order, or stays null for an empty list.
            List<Drink> drinkList = DataBaseController.getInstance(getLocalContext()).getAllDrink();
            for (Drink drink : drinkList) {
                drinkRecord = drink;
            }

            ///  This spinner is to choose the kg or pound unit in spinner
            dataAdapter = ArrayAdapter.createFromResource(AddOrUpdateWeight.this, R.array.weight_unit,
                    R.layout.custom_spinner);
            dataAdapter.setDropDownViewResource(R.layout.custom_dropdown1);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The same position field is written by both spinners, so it holds whichever
                    // spinner changed last.
                    AddOrUpdateWeight.this.position = position;
                    LogUtil.debug(TAG, spinner.getSelectedItem().toString());

                    spinnerWeightUnit = spinner.getSelectedItem().toString();
                    // Uses the cached weightText rather than rereading the field, which the text
                    // watcher keeps current.
                    calculateWaterNeed(weightText, spinnerWeightUnit, spinnerDrinkUnit);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /// this spinner is to choose the drink convertor
            drinkUnitAdapter = ArrayAdapter.createFromResource(AddOrUpdateWeight.this, R.array.drink_unit,
                    R.layout.custom_spinner);
            drinkUnitAdapter.setDropDownViewResource(R.layout.custom_dropdown);
            drinkConvertor.setAdapter(drinkUnitAdapter);
            drinkConvertor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    AddOrUpdateWeight.this.position = position;
                    LogUtil.debug(TAG, drinkConvertor.getSelectedItem().toString());

                    // Rereads the weight field, so a selection callback that fires before any
                    // typing still sees the text set by showDbData.
                    weightText = editText.getText().toString().trim();
                    spinnerDrinkUnit = drinkConvertor.getSelectedItem().toString();
                    calculateWaterNeed(weightText, spinnerWeightUnit, spinnerDrinkUnit);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            ///  this is the weight text change Listener
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An emptied field is reset to "0.0", which fires this watcher again with the
                    // new text; weightText is then read back from the field, not from s.
                    if (s.toString().equalsIgnoreCase("")) {
                        editText.setText("0.0");
                    }

                    weightText = editText.getText().toString().trim();
                    // For example, typing 70 with kg and ml gives 70 × 0.67 × 29.57435 ≈ 1387.04
                    // in the water need field.
                    calculateWaterNeed(s, spinnerWeightUnit, spinnerDrinkUnit);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            // Any failure while wiring the views is only logged, which can leave later listeners
            // or fields unset.
            LogUtil.error(TAG, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen reloads the last stored weight into the
        // fields.
        showDbData();
        // Posts a fresh delayed ad load each time, which onStop cancels if the screen stops within
        // the delay.
        loadInterstitialAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The ad posted by onStart is dropped if the screen stops first; the next start posts it
        // again.
        handler.removeCallbacksAndMessages(null);
    }


    private void refreshFields() {
        // Setting "0.0" goes through the text watcher, so the water need is recomputed for a zero
        // weight.
        editText.setText("0.0");
    }

    private void submitForm() {
        hideKeyboard();
        // Nothing is saved unless validation passes; the keyboard is hidden in either case.
        if (validateUser()) {
            saveInDb();
        }
    }

    private void showDbData() {
        List<Weight> weights = DataBaseController.getInstance(getLocalContext()).getAllWeight();
        // As with the drinks, the last row in list order wins; an empty list keeps the Weight
        // built in initializeUIComponents.
        for (Weight storedWeight : weights) {
            weight = storedWeight;
        }
        if (weight != null) {
            editText.setText(String.valueOf(weight.getWeight()));
            // getPosition returns -1 when the stored unit is not in the resource array.
            spinner.setSelection(dataAdapter.getPosition(weight.getUnit()));
            drinkConvertor.setSelection(drinkUnitAdapter.getPosition(weight.getDrinkUnit()));
            // Written after the weight text, so the stored water need replaces the value the text
            // watcher just computed.
            waterNeedEdit.setText(String.valueOf(weight.getDrink()));
            literValue = weight.getDrink();
        }
    }

    private void saveInDb() {

        if (weight == null)
            Validation.showToastMsg(getLocalContext(), "Please Enter value Properly");
        else {
            // Text that is no number, such as ".", is refused and the screen stays open.
            try {
                weight.setWeight(Double.parseDouble(weightText));
                weight.setUnit(spinnerWeightUnit);
                weight.setDrink(Double.parseDouble(waterNeedEdit.getText().toString().trim()));
            } catch (NumberFormatException err) {
                Validation.showToastMsg(getLocalContext(), "Please Enter value Properly");
                return;
            }
            weight.setDrinkUnit(spinnerDrinkUnit);

            // Starts with zero reached, which stays for a new day and is replaced by today's
            // stored amount when updating.
            Drink drinkDb = new Drink();
            drinkDb.setTotalDrink(weight.getDrink());
            drinkDb.setUnit(weight.getDrinkUnit());
            drinkDb.setDrinkDate(getCurrentDate());
            drinkDb.setDrinkReached(0.0);

            // Dates are compared as yyyy-MM-dd strings from getCurrentDate, so any earlier day
            // starts a fresh weight and drink record.
            if (!weight.getWeightDate().equalsIgnoreCase(getCurrentDate())) {
                weight.setWeightDate(getCurrentDate());
                // Without an id the weight is created as a new row, not written over the old one.
                weight.setWeightId(null);
                DataBaseController.getInstance(getLocalContext()).saveOrUpdateWeight(weight);
                DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrink(drinkDb);
            } else {
                /// Keep the amount already drunk today
                int drinkId = DataBaseController.getInstance(getLocalContext()).getDrinkId(drinkRecord);
                drinkRecord = DataBaseController.getInstance(getLocalContext()).getRecord(drinkId);
                double drinkReached = drinkRecord.getDrinkReached();
                drinkDb.setDrinkReached(drinkReached);

                // Today's rows are updated by date instead of by id, with the same parsed values
                // that were set on weight above.
                DataBaseController.getInstance(getLocalContext()).updateWeight(getCurrentDate(), Double.parseDouble(weightText),
                        spinnerWeightUnit, Double.parseDouble(waterNeedEdit.getText().toString().trim()), spinnerDrinkUnit);
                DataBaseController.getInstance(getLocalContext()).updateDrink(getCurrentDate(), weight.getDrink(), weight.getDrinkUnit(), drinkDb.getDrinkReached());
            }
            // After either branch the home screen is opened and this screen closes; on a parse
            // error the earlier return keeps it open.
            Intent intent = new Intent(this, ActivityHome.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean validateUser() {
        String text = editText.getText().toString().trim();
        boolean flag = false;

        // Only the exact text "0.0", the value the screen resets to, counts as no weight; "0" or
        // "0.00" pass.
        if (text.isEmpty() || text.equals("0.0")) {
            Validation.showToastMsg(getLocalContext(), "Please Enter Weight");
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * This method hides the soft keyboard
     */
    private void hideKeyboard() {
        View view = AddOrUpdateWeight.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) AddOrUpdateWeight.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard only if it was not forced open by the user.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * This method calculates the daily water need from the weight
     * 1. If the weight unit is kg, use the formula (weight * 0.67 * 29.57435) for ml,
     * divided by 1000 for liters.
     * 2. Otherwise the weight is in pounds: first change it to kg, then use the same formula.
     */

    private void calculateWaterNeed(CharSequence s, String spinnerValue, String drinkValue) {
        double percent = 0.67;
        try {

            String editValue = s.toString();
            // Returns with the water need field unchanged until the weight text and both unit
            // names are present.
            if (editValue.isEmpty() || editValue.equals("") || spinnerValue.equalsIgnoreCase("") ||
                    spinnerValue.isEmpty() || drinkValue.isEmpty() || drinkValue.equalsIgnoreCase("")) {
                return;
            }
            // Text such as "." throws here and is handled by the catch, which writes "0.0 Liter"
            // into the field.
            float weight = Float.parseFloat(editValue);
            if (spinnerValue.equalsIgnoreCase("kg")) {
                double calculatedResultInLiter = (weight * percent * 29.57435);
                // A drink unit other than ml or liter leaves the field unchanged on the kg path.
                if (drinkValue.equalsIgnoreCase("ml")) {
                    waterNeedEdit.setText(String.valueOf(calculatedResultInLiter));
                } else if (drinkValue.equalsIgnoreCase("liter")) {
                    double literResult = calculatedResultInLiter / 1000.0;
                    waterNeedEdit.setText(String.valueOf(literResult));
                }

            } else {
                // Any weight unit other than kg is treated as pounds; for example, 154 / 2.2046 ≈
                // 69.85 kg.
                double kgWeight = weight / 2.2046;
                double calculatedResultInLiter = (kgWeight * percent * 29.57435);
                // On this path any drink unit other than ml is shown in liters.
                waterNeedEdit.setText("");
                if (drinkValue.equalsIgnoreCase("ml")) {
                    waterNeedEdit.setText(String.valueOf(calculatedResultInLiter));
                } else {
                    double literResult = calculatedResultInLiter / 1000.0;
                    waterNeedEdit.setText(String.valueOf(literResult));
                }

            }
        } catch (Exception e) {
            // The fallback text is not a plain number, so a later save rejects it with a parse
            // error toast.
            waterNeedEdit.setText("0.0 Liter");
            LogUtil.error(TAG, "Error in converting " + e.getMessage());
        }
    }


    /**
     * This is the setter/getter for localcontext
     */

    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }

    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // The yyyy-MM-dd form is the day key stored on weights and drinks and compared in
        // saveInDb.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(c.getTime());
    }


    /**
     * Here is the Ads functionality
     */

    private void loadInterstitialAds() {
        // The runnable is posted 3000 ms later on this activity's handler, so onStop can remove it
        // before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd = new InterstitialAd(getLocalContext());
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
                adRequest = new AdRequest.Builder().build();
                // The listener is set right after loadAd is called, and showing happens only from
                // its onAdLoaded callback.
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        displayInterstitial();
                    }
                });
            }
        }, 3000);
    }

    public void displayInterstitial() {
        // Shows only an ad that has finished loading; interstitialAd must already exist, which
        // holds when the load callback is the caller.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
