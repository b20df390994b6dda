/*
 * Main tracking screen: it shows today's water target and the amount drunk as a wave progress
 * view, and lets the user add or remove one glass per tap. After initializeUIComponents finds the
 * views, onActivityCreated runs showStoredDrink, which loads the last Drink and DetailModel rows,
 * starts a new day when the stored date is not today, converts amounts between liter and ml, and
 * picks the serving size. The plus and minus buttons then change drinkReached and count in memory,
 * redraw through showPercentage and write the totals and a glass record back through
 * DataBaseController. Each menu option opens another screen and finishes the hosting activity.
 */
package com.welbenix.drinkwater.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.controller.DataBaseController;
import com.welbenix.drinkwater.home.activity.ActivityReminder;
import com.welbenix.drinkwater.home.activity.ActivityServingSize;
import com.welbenix.drinkwater.home.activity.AddOrUpdateWeight;
import com.welbenix.drinkwater.model.DetailModel;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.util.LogUtil;
import com.welbenix.drinkwater.views.WaveLoadingView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FragmentMain extends HomeBaseFragment implements View.OnClickListener {


    private static final String TAG = FragmentMain.class.getCanonicalName();

    private Context localContext = null;
    private RelativeLayout relativeLayoutGlass = null;
    private ImageButton addBtn = null;
    private ImageButton minusButton = null;
    private TextView dailyBasis = null;
    private TextView glassText = null;
    private TextView yesterdayDrink = null;
    private Button btnShowWaterSelection = null;
    private ImageView glassIcon = null;


    private WaveLoadingView waveLoadingView = null;
    /**
     * Unit of the stored Drink row, set in showStoredDrink and sent to the serving-size screen as
     * the "unit" extra.
     */
    private String unitOfDrink = "";
    /**
     * Drawable name of the chosen glass icon; it is resolved with getIdentifier and stored with
     * every glass record.
     */
    private String path = "";
    /**
     * Glass label such as "250 ml"; when there is no stored detail record, the number before its
     * last space becomes the serving.
     */
    private String waterSelection = "";
    /**
     * Daily target in the stored unit, and the divisor for the percentage.
     */
    private double totalDrink = 0.0;
    /**
     * Today's amount in the displayed unit, never below 0 after a minus tap.
     */
    private double drinkReached = 0.0;
    /**
     * Amount that one plus or minus tap adds or removes, after conversion to the displayed unit.
     */
    private double drinkGivenValue = 0.0;
    /**
     * Whole percentage, held between 0 and 100 by showPercentage.
     */
    private int progressValue = 0;
    /**
     * Glasses counted today, shown in glassText.
     */
    private int count = 0;
    /**
     * Id of the newest detail record; 0 means none was found, and a minus tap rewrites the record
     * with this id.
     */
    private int drinkDetailId = 0;
    private Drink drinkDb = null;
    private DetailModel detailModelDb = null;
    private InterstitialAd interstitialAd = null;
    private AdRequest adRequest = null;

    public static FragmentMain getInstance() {
        return new FragmentMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the menu stays empty.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every DataBaseController call in this fragment uses this container context.
        setLocalContext(container.getContext());
        return inflater.inflate(R.layout.fragment_main_drink, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeUIComponents(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the views that showStoredDrink writes to are already
        // found.
        showStoredDrink();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_drink_progress, menu);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_weight:
                // Each option finishes the host activity after starting the next screen, so coming
                // back rebuilds this fragment and reloads its state from the database.
                Intent intent = new Intent(getHomeActivity(), AddOrUpdateWeight.class);
                getHomeActivity().startActivity(intent);
                getHomeActivity().finish();
                break;
            case R.id.action_add_glass:
                Intent servingSizeIntent = new Intent(getHomeActivity(), ActivityServingSize.class);
                // The current unit and detail id go to the serving-size screen as the "unit" and
                // "id" extras.
                servingSizeIntent.putExtra("unit", unitOfDrink);
                servingSizeIntent.putExtra("id", drinkDetailId);
                getHomeActivity().startActivity(servingSizeIntent);
                getHomeActivity().finish();
                break;
            case R.id.action_reminder:
                Intent reminderIntent = new Intent(getHomeActivity(), ActivityReminder.class);
                getHomeActivity().startActivity(reminderIntent);
                getHomeActivity().finish();
                break;
        }

        // Items that match no case still go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void initializeUIComponents(View view) {

        // Empty placeholders until showStoredDrink loads the stored rows.
        drinkDb = new Drink();
        detailModelDb = new DetailModel();

        relativeLayoutGlass = (RelativeLayout) view.findViewById(R.id.main_glass_layout);
        addBtn = (ImageButton) view.findViewById(R.id.plus_btn);
        minusButton = (ImageButton) view.findViewById(R.id.minus_btn);


        dailyBasis = (TextView) view.findViewById(R.id.daily_need_text);
        glassText = (TextView) view.findViewById(R.id.custom_glass_quantity);
        yesterdayDrink = (TextView) view.findViewById(R.id.yesterday_drink);

        btnShowWaterSelection = (Button) view.findViewById(R.id.custom_glass_quantity_unit);
        glassIcon = (ImageView) view.findViewById(R.id.custom_drink_glass);
        waveLoadingView = (WaveLoadingView) view.findViewById(R.id.waveLoadingView);
        // On a new fragment progressValue is 0, so the wave starts empty until showStoredDrink
        // sets the stored percentage.
        waveLoadingView.setProgressValue(progressValue);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDrinkReached();
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minusDrinkReached();

            }
        });

    }

    /**
     * This function retrieves data from drink table
     * and show drink on main activity
     */

    private void showStoredDrink() {
        try {

            // Each loop keeps only the last row returned, so drinkDb ends as the last Drink row,
            // or stays the empty placeholder if there are none.
            for (Drink c : DataBaseController.getInstance(getLocalContext()).getAllDrink()) {
                drinkDb = c;
            }

            for (DetailModel mod : DataBaseController.getInstance(getLocalContext()).getAllDetailModels()) {

                detailModelDb = mod;
            }
            // Each earlier record overwrites the yesterday text, so the last one returned is
            // shown. An amount of 99 or more under "liter" is read as ml (1500 → 1.5), and one of
            // 2.5 or less under "ml" is read as liters (2.0 → 2000.0).
            for (Drink yDrink : DataBaseController.getInstance(getLocalContext()).getPreviousRecord(getCurrentDate())) {
                double prev = yDrink.getDrinkReached();
                if (drinkDb.getUnit().equalsIgnoreCase("liter") && prev >= 99.0) {
                    prev = prev / 1000;
                } else if (drinkDb.getUnit().equalsIgnoreCase("ml") && prev <= 2.5) {
                    prev = prev * 1000;
                }
                yesterdayDrink.setText(prev + " " + drinkDb.getUnit());
            }


            totalDrink = drinkDb.getTotalDrink();
            drinkReached = drinkDb.getDrinkReached();


            // On a new day the shown amount restarts at 0 and a row for today is saved with the
            // same target and unit. drinkDb still holds the old row here.
            if (!drinkDb.getDrinkDate().equalsIgnoreCase(getCurrentDate())) {
                drinkReached = 0.0;
                Drink dbDrink = new Drink();
                dbDrink.setDrinkReached(0.0);
                dbDrink.setDrinkDate(getCurrentDate());
                dbDrink.setTotalDrink(drinkDb.getTotalDrink());
                dbDrink.setUnit(drinkDb.getUnit());
                DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrink(dbDrink);
            }

            // The unit test looks at the stored value; for example "liter" with 1500 stored gives
            // 1.5. After a day reset drinkReached is already 0, so it stays 0.
            if (drinkDb.getUnit().equalsIgnoreCase("liter") && drinkDb.getDrinkReached() >= 99.0) {
                drinkReached = drinkReached / 1000;
            } else if (drinkDb.getUnit().equalsIgnoreCase("ml") && drinkDb.getDrinkReached() <= 2.5) {
                drinkReached = drinkReached * 1000;
            }


            // here we show daily basis to drink
            dailyBasis.setText(drinkDb.getTotalDrink() + " " + drinkDb.getUnit());
            unitOfDrink = drinkDb.getUnit();

            // showPercentage just below replaces this raw value with drinkReached formatted to two
            // decimals.
            waveLoadingView.setBottomTitle(drinkDb.getDrinkReached() + " " + drinkDb.getUnit());

            showPercentage();

            // An id of 0 takes the glass label and icon from the "glass_name" and
            // "glass_icon_path" extras of the launching intent. Otherwise the newest detail
            // supplies the serving, label, icon and glass count.
            drinkDetailId = DataBaseController.getInstance(getLocalContext()).getDrinkDetailByID(detailModelDb);
            if (drinkDetailId == 0) {
                waterSelection = getHomeActivity().getIntent().getStringExtra("glass_name");
                path = getHomeActivity().getIntent().getStringExtra("glass_icon_path");
            } else {
                drinkGivenValue = detailModelDb.getCurrentDrink();
                waterSelection = detailModelDb.getTypeDrink();
                path = detailModelDb.getImageDrink();
                glassText.setText(detailModelDb.getCountDrink() + "");
                count = detailModelDb.getCountDrink();
                // For a serving the liter threshold is 2.5 rather than 99; a stored 250 under
                // "liter" becomes 0.25, and 0.25 under "ml" becomes 250.0.
                if (drinkDb.getUnit().equalsIgnoreCase("liter") && drinkGivenValue >= 2.5) {
                    drinkGivenValue = drinkGivenValue / 1000;
                } else if (drinkDb.getUnit().equalsIgnoreCase("ml") && drinkGivenValue <= 2.5) {
                    drinkGivenValue = drinkGivenValue * 1000;
                }

            }


            // If either the label or the icon name is missing, the serving defaults to 1.0 liter,
            // or to 100 ml for any other unit, and the glass icon is not changed.
            if ((waterSelection == null || waterSelection.isEmpty() || waterSelection.equalsIgnoreCase("")) || (path == null || path.equalsIgnoreCase("") || path.isEmpty())) {
                if (drinkDb.getUnit().equalsIgnoreCase("liter")) {
                    drinkGivenValue = 1.0;
                    btnShowWaterSelection.setText("1.0 liter");
                } else {
                    drinkGivenValue = 100.0;
                    btnShowWaterSelection.setText("100 ml");
                }

            } else {


                // getIdentifier returns 0 when the app package has no drawable of that name.
                int resID = getResources().getIdentifier(path, "drawable", getHomeActivity().getPackageName());
                glassIcon.setImageResource(resID);

                // Without a stored detail record the glass picked in ActivityServingSize ("250 ml")
                // gives the serving.
                if (drinkDetailId != 0)
                    btnShowWaterSelection.setText(drinkGivenValue + " " + unitOfDrink);
                else {
                    btnShowWaterSelection.setText(waterSelection);
                    // For "250 ml" the text before the last space is "250", giving 250.0. A label
                    // without a space makes substring throw, and the catch below handles it.
                    drinkGivenValue = Double.parseDouble(waterSelection.substring(0, waterSelection.lastIndexOf(" ")));
                }

            }


        } catch (Exception e) {
            // Any exception ends the setup here, and the fields keep whatever values they held
            // when it was thrown.
            LogUtil.error(TAG, "Error in Business Logic " + e.getMessage());
        }
    }

    /**
     * Replaces detailModelDb with a new record for one glass, saves it, then reads back its id.
     */
    private void addDrinkDetailRecord(double drinkCurrent, String time, String typeDrink, int countDrink, String imageDrink) {
        detailModelDb = new DetailModel();
        detailModelDb.setCurrentDrink(drinkCurrent);
        detailModelDb.setTime(time);
        detailModelDb.setTypeDrink(typeDrink);
        detailModelDb.setCountDrink(countDrink);
        detailModelDb.setImageDrink(imageDrink);

        DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrinkDetail(detailModelDb);

        // A later minus rewrites this newest record.
        drinkDetailId = DataBaseController.getInstance(getLocalContext()).getDrinkDetailByID(detailModelDb);
    }


    /**
     * This function is used to increment the drink by the selected glass size every time
     * user click on plus button
     */


    private void addDrinkReached() {
        try {
            progressValue = 0;
            // A label whose number part does not parse throws NumberFormatException and ends the
            // tap before anything changes; the amount actually added is drinkGivenValue.
            String drinkValue = btnShowWaterSelection.getText().toString().trim();

            if (drinkValue.indexOf(" ") > 0)
                drinkValue = drinkValue.substring(0, drinkValue.lastIndexOf(" "));
            double drinkValueDouble = Double.parseDouble(drinkValue);

            if (drinkDb != null) {
                drinkValueDouble = drinkGivenValue;
                count++;
                // For example, 1.25 liter plus a 0.25 serving gives 1.5, and count goes from 4 to
                // 5.
                drinkReached += drinkValueDouble;
                if (progressValue >= 100) {
                    progressValue = 100;

                    waveLoadingView.setCenterTitle(progressValue + "%");
                }
                glassText.setText(count + "");


                showPercentage();


                //update db record after successfull increment of drink
                DataBaseController.getInstance(getLocalContext()).updateDrink(getCurrentDate(), totalDrink, drinkDb.getUnit(), drinkReached);

                // Saves the glass with the current time, label, new count and icon, and makes it
                // the record that the next minus tap rewrites.
                addDrinkDetailRecord(drinkValueDouble, getCurrentTime(), waterSelection, count, path);

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * this function is used to decrement drink ml or liter
     * when user click on minus button
     */

    private void minusDrinkReached() {
        try {
            // Same label parse as for plus: text that does not parse aborts the tap.
            String drinkValue = btnShowWaterSelection.getText().toString().trim();
            if (drinkValue.indexOf(" ") > 0)
                drinkValue = drinkValue.substring(0, drinkValue.lastIndexOf(" "));
            double drinkValueDouble = Double.parseDouble(drinkValue);


            if (drinkDb != null) {
                drinkValueDouble = drinkGivenValue;
                // At zero nothing is subtracted, count and the database are left unchanged, and
                // the view is reset to 0% in the low-fill colors.
                if (drinkReached <= 0.0) {
                    drinkReached = 0.0;
                    waveLoadingView.setProgressValue(0);
                    waveLoadingView.setCenterTitle("0%");
                    waveLoadingView.setBottomTitle(String.format("%.2f", drinkReached) + " " + drinkDb.getUnit());
                    glassText.setText(count + "");
                    waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.colorapp));
                    waveLoadingView.setCenterTitleColor(getResources().getColor(R.color.colorapp));
                } else {
                    count--;
                    // For example, 0.2 liter left minus a 0.25 serving goes below zero and is
                    // clamped to 0.
                    drinkReached = drinkReached - drinkValueDouble;
                    // The last glass brings the amount down to 0, never below; it is shown and
                    // stored like any other removal.
                    if (drinkReached <= 0.0) {

                        drinkReached = 0.0;
                    }
                    if (count <= 0) {
                        count = 0;
                    }
                    glassText.setText(count + "");


                    showPercentage();


                    //update db record after successfull decrement of drink
                    DataBaseController.getInstance(getLocalContext()).updateDrink(getCurrentDate(), totalDrink, drinkDb.getUnit(), drinkReached);
                    // Unlike an add, a removal rewrites the newest detail record drinkDetailId
                    // instead of adding one.
                    DataBaseController.getInstance(getLocalContext()).updateDrinkDetailRecord(drinkDetailId, drinkValueDouble, getCurrentTime(), waterSelection, count, path);

                    LogUtil.info(TAG, "" + drinkDetailId);
                }
            }
        } catch (Exception e) {
            // Any exception during a minus tap is printed, and the state changed before it stays
            // as it is.
            e.printStackTrace();
        }
    }


    /**
     * This function is used to calculate percentage
     * of total drink and show it on the wave loading view
     */

    private void showPercentage() {


        // For example, 1.5 of a 3.0 target gives 50; 3.6 of 3.0 gives 120, clamped to 100. With a
        // target of 0, a positive amount gives infinity, which casts to Integer.MAX_VALUE and
        // clamps to 100, while 0/0 gives NaN, which casts to 0.
        double percentage = ((drinkReached / totalDrink) * 100);
        progressValue = (int) percentage;

        if (progressValue >= 100) {
            progressValue = 100;
        } else if (progressValue <= 0) {
            progressValue = 0;

        }

        LogUtil.info(TAG, percentage + "%");

        waveLoadingView.setProgressValue(progressValue);
        waveLoadingView.setCenterTitle(progressValue + "%");
        // The bottom title shows the amount with two decimals, followed by the unit.
        waveLoadingView.setBottomTitle(String.format("%.2f", drinkReached) + " " + drinkDb.getUnit());
        waveLoadingColor();
    }

    //waveLoading view color changer to make text color in view
    private void waveLoadingColor() {
        // Up to 22% both titles use the app color. Above that the bottom title turns white, and
        // from 50% both are white; for example 30% gives a white bottom title and an app-colored
        // center title.
        if (progressValue <= 22) {
            waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.colorapp));
            waveLoadingView.setCenterTitleColor(getResources().getColor(R.color.colorapp));
        } else if (progressValue >= 22) {
            waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.font_white));
            waveLoadingView.setCenterTitleColor(getResources().getColor(R.color.colorapp));
        }

        if (progressValue >= 50) {

            waveLoadingView.setCenterTitleColor(getResources().getColor(R.color.font_white));
            waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.font_white));
        }
    }

    private void updateDbRecord(String currentDate, double totalDrink, String unit, double drinkReached) {
        drinkDb.setDrinkDate(currentDate);
        drinkDb.setDrinkReached(drinkReached);
        drinkDb.setTotalDrink(totalDrink);
        drinkDb.setUnit(unit);
        DataBaseController.getInstance(getLocalContext()).saveOrUpdateDrink(drinkDb);
    }

    /**
     * The day key is compared as a string with the stored drink date and passed to updateDrink and
     * getPreviousRecord; it uses the default time zone.
     */
    private String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    /**
     * Time of day in 24-hour form, stored with each glass record.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(c.getTime());
    }

    /**
     * Returns the context set in onCreateView; it is null until then.
     */
    public Context getLocalContext() {
        return localContext;
    }

    public void setLocalContext(Context localContext) {
        this.localContext = localContext;
    }
}
