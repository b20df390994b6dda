/*
 * Checks the main home fragment. home() stores a weight and drink row for today with the given
 * goal, unit and amount drunk, then starts the home screen. The tests press plus and minus, pass a
 * picked glass in the start intent, start on a day with no row yet, and open the options menu.
 * Each checks the stored drink and detail rows, the texts shown and the next activity started.
 */
package com.welbenix.drinkwater.home.fragment;

import android.content.Intent;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.home.activity.ActivityReminder;
import com.welbenix.drinkwater.home.activity.ActivityServingSize;
import com.welbenix.drinkwater.home.activity.AddOrUpdateWeight;
import com.welbenix.drinkwater.model.DetailModel;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FragmentMainTest extends AppTestBase {

    private ActivityHome home(double total, String unit, double reached) {
        saveWeight(70, "kg", total, unit, day(0));
        saveDrink(day(0), total, unit, reached);
        return start(ActivityHome.class);
    }

    @Test
    public void plusAndMinusChangeAndStoreTodaysAmount() {
        ActivityHome home = home(2000, "ml", 0);
        assertEquals("2000.0 ml", text(home, R.id.daily_need_text));
        // Without a picked glass the serving is 100 ml.
        assertEquals("100 ml", text(home, R.id.custom_glass_quantity_unit));

        click(home, R.id.plus_btn);
        click(home, R.id.plus_btn);
        // Two presses of the 100 ml glass give 0 + 100 + 100 = 200 drunk and a glass count of 2.
        // They also leave one detail row per press, the second holding 100.
        assertEquals(200.0, lastDrink().getDrinkReached(), 0);
        assertEquals("2", text(home, R.id.custom_glass_quantity));
        List<DetailModel> details = db.getAllDetailModels();
        assertEquals(2, details.size());
        assertEquals(100.0, details.get(1).getCurrentDrink(), 0);

        // Minus takes one serving back: 200 − 100 = 100, and the count drops to 1.
        click(home, R.id.minus_btn);
        assertEquals(100.0, lastDrink().getDrinkReached(), 0);
        assertEquals("1", text(home, R.id.custom_glass_quantity));
        // the glass count comes back as it was left
        assertEquals("1", text(start(ActivityHome.class), R.id.custom_glass_quantity));
    }

    @Test
    public void minusStopsAtZero() {
        ActivityHome home = home(2000, "ml", 0);
        click(home, R.id.plus_btn);
        click(home, R.id.minus_btn);
        assertEquals(0.0, lastDrink().getDrinkReached(), 0);
        assertEquals("0", text(home, R.id.custom_glass_quantity));
        // A second minus at 0 leaves both the amount and the count at 0, never below.
        click(home, R.id.minus_btn);
        assertEquals(0.0, lastDrink().getDrinkReached(), 0);
        assertEquals("0", text(home, R.id.custom_glass_quantity));
    }

    @Test
    public void pickedGlassGivesTheServing() {
        saveWeight(70, "kg", 2000, "ml", day(0));
        saveDrink(day(0), 2000, "ml", 0);
        Intent picked = new Intent(app, ActivityHome.class)
                .putExtra("glass_name", "250 ml").putExtra("glass_icon_path", "glass_medium");
        // These extra keys match the ones the serving size screen sends home with. A 250 ml glass
        // then adds 250 per plus.
        ActivityHome home = start(ActivityHome.class, picked);
        assertEquals("250 ml", text(home, R.id.custom_glass_quantity_unit));
        click(home, R.id.plus_btn);
        assertEquals(250.0, lastDrink().getDrinkReached(), 0);
        // The icon path from the start intent is stored on the detail row that the plus press
        // writes.
        assertEquals("glass_medium", db.getAllDetailModels().get(0).getImageDrink());
    }

    @Test
    public void newDayStartsANewRowAndShowsYesterday() {
        saveWeight(70, "kg", 2000, "ml", day(1));
        saveDrink(day(1), 2000, "ml", 1500);
        ActivityHome home = start(ActivityHome.class);
        // Only a day(1) row was stored, so starting home adds a row for today. It copies the goal
        // of 2000 with 0 drunk, and the earlier day's 1500 is shown as yesterday's amount.
        assertEquals(2, db.getAllDrink().size());
        assertEquals(day(0), lastDrink().getDrinkDate());
        assertEquals(2000.0, lastDrink().getTotalDrink(), 0);
        assertEquals(0.0, lastDrink().getDrinkReached(), 0);
        assertEquals("1500.0 ml", text(home, R.id.yesterday_drink));
    }

    @Test
    public void amountsStoredInTheOtherUnitAreConverted() {
        // a "liter" amount of 99 or more was stored in ml, an "ml" amount of 2.5 or less in liters
        saveDrink(day(1), 2, "liter", 1500);
        saveDrink(day(0), 2, "liter", 0.5);
        // The liter row holds 1500, which is 99 or more, so it is read as ml: 1500 / 1000 = 1.5
        // liter.
        assertEquals("1.5 liter", text(start(ActivityHome.class), R.id.yesterday_drink));
        saveDrink(day(1), 2000, "ml", 2.0);
        saveDrink(day(0), 2000, "ml", 0);
        // The ml row holds 2.0, which is 2.5 or less, so it is read as liters: 2.0 × 1000 = 2000.0
        // ml.
        assertEquals("2000.0 ml", text(start(ActivityHome.class), R.id.yesterday_drink));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        int[] items = {R.id.action_add_weight, R.id.action_add_glass, R.id.action_reminder};
        Class<?>[] screens = {AddOrUpdateWeight.class, ActivityServingSize.class, ActivityReminder.class};
        ActivityHome home = home(2000, "ml", 0);
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // No plus was pressed in this test, so no detail row exists. The glass screen gets the
            // drink unit and id 0.
            if (i == 1) {
                assertEquals("ml", next.getStringExtra("unit"));
                assertEquals(0, next.getIntExtra("id", -1));
            }
        }
    }
}
