/*
 * Setup screen where the user enters body weight, picks weight and drink units, wakeup and sleep
 * times and a reminder interval. Each change to the weight text or to a unit spinner recomputes
 * the suggested daily drink amount into waterNeedEdit through calculateWaterNeed, using the weight
 * text and unit strings held in fields. The done button runs validateUser, then saveInDb, which
 * stores a Weight and a Drink record for today through DataBaseController and opens ActivityHome.
 * It then runs startAlarm and cancelAlarm, which register a repeating reminder broadcast from the
 * wakeup time and a one-shot cancellation broadcast at the sleep time. The time values and
 * interval index are set only by the pickers and the interval spinner, and stay 0 until picked.
 */
package com.welbenix.drinkwater.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.home.service.AlarmReceiver;
import com.welbenix.drinkwater.home.service.CancelAlarmReceiver;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.util.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
   The first steps perform when user set their weight, their drinks goals and wakeup and sleep time
   make user understand what actually have to do
 */
public class AddWeight extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = AddWeight.class.getCanonicalName();

    /**
     * Set to this activity in onCreate and used as the context for toasts and DataBaseController.
     */
    private Context localContext = null;

    private Spinner spinner = null, drinkConvertor = null, selectInterval = null;

    /**
     * editText holds the weight, waterNeedEdit the computed daily amount that saveInDb parses
     * back, and the wakeup and sleep fields only display the picked times.
     */
    private EditText editText = null, waterNeedEdit = null, wakeupEdit = null, sleepEdit = null;

    private ImageButton refreshButton = null, doneButton = null;

    /**
     * These stay empty until the spinners and the text watcher fill them, and calculateWaterNeed
     * does nothing while any of them is empty.
     */
    private String spinnerWeightUnit = "", spinnerDrinkUnit = "", weightText = "";

    private int position = 0;

    /**
     * Broadcast to AlarmReceiver, built once in initializeUIComponents; startAlarm schedules it
     * and cancelAlarm hands it to CancelAlarmReceiver.
     */
    private PendingIntent pendingIntent = null;

    /**
     * Wakeup and sleep values are 24-hour numbers from the time pickers and stay 0, meaning
     * midnight, if nothing is picked; positionInterval is the interval spinner's index.
     */
    private int positionInterval = 0, wakeupMinutes = 0, wakeupHours = 0, sleepMinutes = 0, sleepHours = 0;

    /**
     * Repeat period in milliseconds chosen by startAlarm; it keeps its previous value, initially
     * 0, when positionInterval is outside 0 to 3.
     */
    private long intervalValue = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout can deliver any click to submitForm, which passes this context to
        // toasts and DataBaseController.
        setLocalContext(AddWeight.this);
        setContentView(R.layout.activity_add_weight);

        initializeUIComponents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.referesh_btn:
                refreshFields();
                break;

            case R.id.done_btn:
                submitForm();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*
       Initialized all the UI components and need to run some of the methods on the all UI components and methods are defined below
     */

    private void initializeUIComponents() {
        try {
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // Request code 0 with no flags means getBroadcast returns a PendingIntent equal to any
            // earlier one for this AlarmReceiver intent, so repeated setups drive the same alarm.
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

            editText = (EditText) findViewById(R.id.number_picker);
            waterNeedEdit = (EditText) findViewById(R.id.btn_liter);

            wakeupEdit = (EditText) findViewById(R.id.wake_edit);
            sleepEdit = (EditText) findViewById(R.id.sleep_edit);

            spinner = (Spinner) findViewById(R.id.spinner_unit);
            drinkConvertor = (Spinner) findViewById(R.id.spinner_unit_drink);
            selectInterval = (Spinner) findViewById(R.id.select_main_interval);

            refreshButton = (ImageButton) findViewById(R.id.referesh_btn);
            doneButton = (ImageButton) findViewById(R.id.done_btn);

            refreshButton.setOnClickListener(AddWeight.this);
            doneButton.setOnClickListener(AddWeight.this);

            // The selected string from this array is compared with "kg" in calculateWaterNeed, so
            // the array's text decides which formula branch runs.
            ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(AddWeight.this, R.array.weight_unit, R.layout.custom_spinner);
            dataAdapter.setDropDownViewResource(R.layout.custom_dropdown1);
            spinner.setAdapter(dataAdapter);


            // Android reports the initial selection once the spinner is laid out, so this also
            // fills spinnerWeightUnit without any user action.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    AddWeight.this.position = i;

                    LogUtil.debug(TAG, spinner.getSelectedItem().toString());
                    spinnerWeightUnit = spinner.getSelectedItem().toString();
                    calculateWaterNeed(weightText, spinnerWeightUnit, spinnerDrinkUnit);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Drink units are matched by their text against "ml" and "liter" in
            // calculateWaterNeed.
            ArrayAdapter<CharSequence> drinkUnitAdapter = ArrayAdapter.createFromResource(AddWeight.this, R.array.drink_unit, R.layout.custom_spinner);
            drinkUnitAdapter.setDropDownViewResource(R.layout.custom_dropdown);
            drinkConvertor.setAdapter(drinkUnitAdapter);


            drinkConvertor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    AddWeight.this.position = i;

                    LogUtil.debug(TAG, drinkConvertor.getSelectedItem().toString());
                    // Unlike the weight-unit listener, this one rereads the weight field, so a
                    // weight typed before any spinner event is still picked up.
                    weightText = editText.getText().toString().trim();

                    spinnerDrinkUnit = drinkConvertor.getSelectedItem().toString();

                    calculateWaterNeed(weightText, spinnerWeightUnit, spinnerDrinkUnit);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

            });


            ArrayAdapter<CharSequence> drinkInterval = ArrayAdapter.createFromResource(AddWeight.this, R.array.select_interval, R.layout.custom_spinner_black);
            drinkInterval.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            selectInterval.setAdapter(drinkInterval);


            selectInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the index is stored; startAlarm turns it into a period when the form is
                    // submitted.
                    positionInterval = i;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Clearing the field puts back "0.0"; setText re-enters this listener with
                    // that text, which recomputes the drink amount from zero.
                    if (charSequence.toString().equalsIgnoreCase("")) {
                        editText.setText("0.0");
                    }
                    // Keeps the stored weight text in step with the field, so saveInDb and the
                    // drink-unit listener read the latest value.
                    weightText = editText.getText().toString().trim();
                    calculateWaterNeed(charSequence, spinnerWeightUnit, spinnerDrinkUnit);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            wakeupEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    // The picker shows a 12-hour clock, yet onTimeSet receives the hour as 0 to
                    // 23, which is the form startAlarm needs for HOUR_OF_DAY.
                    mTimePicker = new TimePickerDialog(AddWeight.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Shown without zero padding, so 7:05 appears as "7:5"; the numbers
                            // stored below are what the alarm uses.
                            wakeupEdit.setText(selectedHour + ":" + selectedMinute);

                            wakeupMinutes = selectedMinute;
                            wakeupHours = selectedHour;
                        }
                    }, hour, minute, false);
                    mTimePicker.setTitle("My Wakeup Time");
                    mTimePicker.show();

                }
            });

            sleepEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(AddWeight.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Same format as the wakeup field; cancelAlarm reads only sleepHours
                            // and sleepMinutes, never this text.
                            sleepEdit.setText(selectedHour + ":" + selectedMinute);
                            sleepHours = selectedHour;
                            sleepMinutes = selectedMinute;
                        }
                    }, hour, minute, false);
                    mTimePicker.setTitle("My Sleep Time");
                    mTimePicker.show();

                }
            });

        } catch (Exception e) {
            // A failure anywhere above stops the rest of the setup, so later views may be left
            // without listeners; it is only logged.
            LogUtil.error(TAG, e.getMessage());
        }

    }


    /*
      Reset the weight, wakeup and sleep fields
     */

    private void refreshFields() {
        // Setting "0.0" fires the text watcher, which recomputes the drink amount to 0; the stored
        // wakeup and sleep hours and minutes are not reset, so a later submit still uses the
        // earlier picks.
        editText.setText("0.0");
        sleepEdit.setText("");
        wakeupEdit.setText("");
    }


    private void submitForm() {

        hideKeyboard();

        // Only the weight field is checked; the unit, time and interval choices are not.
        if (!validateUser()) {
            return;
        }

        // saveInDb returns nothing, so both alarm steps below run even after it has shown its
        // parse-error toast; cancelAlarm itself ends by calling startAlarm again.
        saveInDb();
        startAlarm();
        cancelAlarm();

    }

    /*
       Method save weight and total drink amt in database
     */


    private void saveInDb() {

        Weight weight = new Weight();
        Drink drinkDb = new Drink();

        if (weight == null) {
            Validation.showToastMsg(getLocalContext(), "Please Enter value Properly");
        } else {

            try {
                // If either number fails to parse, neither record is saved and the screen stays
                // open.
                weight.setWeight(Double.parseDouble(weightText));
                weight.setUnit(spinnerWeightUnit);
                // waterNeedEdit holds what calculateWaterNeed last wrote, so the saved amount is
                // in spinnerDrinkUnit; an empty field throws here and reaches the toast below.
                weight.setDrink(Double.parseDouble(waterNeedEdit.getText().toString().trim()));
                weight.setDrinkUnit(spinnerDrinkUnit);
                // Dates are stored as yyyy-MM-dd strings from getCurrentDate, tying both records
                // to today.
                weight.setWeightDate(getCurrentDate());

                DataBaseController.getInstance(getLocalContext()).saveOrUpdateWeight(weight);

                // The day's drink goal copies the weight record's amount and unit, starting with
                // nothing drunk.
                drinkDb.setTotalDrink(weight.getDrink());
                drinkDb.setUnit(weight.getDrinkUnit());
                drinkDb.setDrinkDate(getCurrentDate());
                drinkDb.setDrinkReached(0.00);

                DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrink(drinkDb);

            } catch (NumberFormatException err) {
                Validation.showToastMsg(getLocalContext(), "Please Enter value Properly");
                return;
            }

            // Reached only after both saves succeed; the home screen then replaces this one.
            Intent intent = new Intent(AddWeight.this, ActivityHome.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean validateUser() {
        String text = editText.getText().toString().trim();


        // Only an empty field or the exact text "0.0" is rejected, so "0" or "0.00" passes and is
        // saved as a zero weight.
        if (text.isEmpty() || text.equals("0.0")) {
            Validation.showToastMsg(getLocalContext(), "Please Enter Weight");
            return false;
        }

        return true;
    }

    private void hideKeyboard() {
        View view = AddWeight.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open when the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

   /*
      Calculate the daily drink amount from the weight (converting lb to kg first) and show it in ml or liter
    */

    private void calculateWaterNeed(CharSequence s, String spinnerValue, String drinkValue) {

        // Worked example for 70 kg: 70 × 0.67 = 46.9, × 29.57435 ≈ 1387.04, shown as that number
        // for ml or ≈ 1.387 for liter. For 154 in the non-kg branch: 154 / 2.2046 ≈ 69.85, then ×
        // 0.67 × 29.57435 ≈ 1384.1.
        double drink = .67, calculatedResultInLiter = .0, basic = 29.57435, kgWeight = .0, litWeight = .0;

        try {
            String editValue = s.toString();
            // All three inputs must be non-empty, otherwise waterNeedEdit keeps its previous value.
            if (!editValue.isEmpty() && !editValue.equals("") && !spinnerValue.equalsIgnoreCase("") && !spinnerValue.isEmpty() && !drinkValue.isEmpty() && !drinkValue.equalsIgnoreCase("")) {
                // Parsed as a float; text that is not a number throws and lands in the catch
                // below.
                float weight = Float.parseFloat(editValue);

                // The comparison ignores case, and any weight unit other than "kg" goes to the
                // else branch and is treated as pounds.
                if (spinnerValue.equalsIgnoreCase("kg")) {
                    calculatedResultInLiter = (weight * drink) * basic;

                    // In the kg branch a drink unit that is neither ml nor liter leaves the field
                    // unchanged, while the pound branch below treats every non-ml unit as liters.
                    if (drinkValue.equalsIgnoreCase("ml")) {
                        // String.valueOf prints the double with no rounding, so the field can show
                        // many decimal places.
                        waterNeedEdit.setText(String.valueOf(calculatedResultInLiter));
                    } else if (drinkValue.equalsIgnoreCase("liter")) {
                        litWeight = calculatedResultInLiter / 1000;
                        waterNeedEdit.setText(String.valueOf(litWeight));
                    }

                } else {
                    kgWeight = weight / 2.2046;
                    calculatedResultInLiter = (kgWeight * drink) * basic;
                    waterNeedEdit.setText("");

                    if (drinkValue.equalsIgnoreCase("ml")) {
                        waterNeedEdit.setText(String.valueOf(calculatedResultInLiter));
                    } else {
                        litWeight = calculatedResultInLiter / 1000;
                        waterNeedEdit.setText(String.valueOf(litWeight));
                    }
                }
            }
        } catch (Exception e) {
            // saveInDb cannot parse this text back as a number, so after this fallback the form
            // refuses to save until the weight is valid.
            waterNeedEdit.setText("0.0 Liter");
            LogUtil.error(TAG, "Error in converting " + e.getMessage());
        }

    }

    /*
      Getter and setters

     */

    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }

    /**
     * Uses the device's default time zone, so the stored day follows the phone's clock.
     */
    private String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(c.getTime());
    }


    /**
     * Start a repeating alarm at the wakeup time, received by AlarmReceiver; the interval is one of four values picked from the interval spinner
     */

    private void startAlarm() {
        // Indexes 0 to 3 give 15 minutes, 30 minutes, 1 hour and 2 hours; any other index keeps
        // the previous intervalValue.
        if (positionInterval == 0) {
            this.intervalValue = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        } else if (positionInterval == 1) {
            this.intervalValue = AlarmManager.INTERVAL_HALF_HOUR;
        } else if (positionInterval == 2) {
            this.intervalValue = AlarmManager.INTERVAL_HOUR;
        } else if (positionInterval == 3) {
            this.intervalValue = AlarmManager.INTERVAL_HOUR * 2;
        }
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Only hour and minute are replaced, so seconds and milliseconds keep their current
        // values; a wakeup time already past today stays in the past, and AlarmManager then
        // delivers the first reminder at once.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, wakeupHours);
        calendar.set(Calendar.MINUTE, wakeupMinutes);

        // RTC_WAKEUP wakes the device; setting again with an equal PendingIntent replaces the
        // earlier alarm rather than adding a second one.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), this.intervalValue, pendingIntent);
    }

    /**
     * Schedule cancelling of the alarm at the sleep time
     */
    private void cancelAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // A sleep time already past today (or 00:00 when none is picked) means the next one, so
        // the cancellation does not fire at once and stop the reminder just scheduled.
        calendar.set(Calendar.HOUR_OF_DAY, sleepHours);
        calendar.set(Calendar.MINUTE, sleepMinutes);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The reminder's PendingIntent travels as the "key" extra for CancelAlarmReceiver; this
        // broadcast targets a different receiver, so sharing request code 0 does not make it equal
        // to the reminder's.
        Intent cancellationIntent = new Intent(AddWeight.this, CancelAlarmReceiver.class);
        cancellationIntent.putExtra("key", pendingIntent);
        PendingIntent cancellationPendingIntent = PendingIntent.getBroadcast(this, 0, cancellationIntent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // A one-shot set, not a repeating one, so the cancellation fires on a single day only.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), cancellationPendingIntent);
        // Registers the reminder again with the same values, replacing the alarm that submitForm
        // set just before.
        startAlarm();

    }


}
