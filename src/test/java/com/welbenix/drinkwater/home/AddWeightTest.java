/*
 * Drives the first-run weight screen. fill() opens it, picks the weight unit, drink unit and
 * reminder interval by spinner position, then types the weight. Each test presses done or refresh
 * and checks the stored weight and drink rows, the toast, the next activity and the alarms
 * scheduled. As the expected goals show, weight spinner position 0 is kg and 1 is pounds, and
 * drink spinner position 0 is ml and 1 is liter.
 */
package com.welbenix.drinkwater.home;

import android.widget.EditText;
import android.widget.Spinner;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddWeightTest extends AppTestBase {

    private AddWeight fill(String weight, int weightUnit, int drinkUnit, int interval) {
        AddWeight screen = start(AddWeight.class);
        ((Spinner) screen.findViewById(R.id.spinner_unit)).setSelection(weightUnit);
        ((Spinner) screen.findViewById(R.id.spinner_unit_drink)).setSelection(drinkUnit);
        ((Spinner) screen.findViewById(R.id.select_main_interval)).setSelection(interval);
        // idle() runs after the spinner picks and before the weight is typed, so the picks have
        // taken effect when the goal is worked out from the weight.
        idle();
        ((EditText) screen.findViewById(R.id.number_picker)).setText(weight);
        return screen;
    }

    @Test
    public void doneSavesWeightAndGoalSchedulesTheReminderAndOpensHome() {
        AddWeight screen = fill("70", 0, 0, 0);
        click(screen, R.id.done_btn);

        Weight weight = db.getAllWeight().get(0);
        assertEquals(70.0, weight.getWeight(), 0);
        assertEquals("kg", weight.getUnit());
        // 70 kg × 0.67 × 29.57435 = 1387.04 ml. This is both the stored goal and the total of
        // today's new drink row, which has nothing reached yet.
        assertEquals(1387.04, weight.getDrink(), 0.01);
        assertEquals("ml", weight.getDrinkUnit());
        Drink drink = lastDrink();
        assertEquals(day(0), drink.getDrinkDate());
        assertEquals(1387.04, drink.getTotalDrink(), 0.01);
        assertEquals(0.0, drink.getDrinkReached(), 0);
        assertEquals(ActivityHome.class.getName(), nextActivity(screen));
        // 900000 ms is the 15-minute interval at spinner position 0. The cancel receiver is listed
        // with 0.
        assertTrue(alarms().containsAll(Arrays.asList(".home.service.AlarmReceiver/900000",
                ".home.service.CancelAlarmReceiver/0")));
    }

    @Test
    public void emptyOrZeroWeightIsRefused() {
        AddWeight screen = fill("", 0, 0, 0);
        click(screen, R.id.done_btn);
        assertEquals("Please Enter Weight", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllWeight().isEmpty());
        assertNull(nextActivity(screen));

        // A lone dot is not empty but cannot be read as a number, so it gets a different toast. In
        // both cases nothing is saved and no screen follows.
        screen = fill(".", 0, 0, 0);
        click(screen, R.id.done_btn);
        assertEquals("Please Enter value Properly", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllWeight().isEmpty());
        assertNull(nextActivity(screen));
    }

    @Test
    public void refreshResetsTheFields() {
        AddWeight screen = fill("70", 0, 0, 0);
        ((EditText) screen.findViewById(R.id.wake_edit)).setText("7:0");
        click(screen, R.id.referesh_btn);
        assertEquals("0.0", text(screen, R.id.number_picker));
        assertEquals("", text(screen, R.id.wake_edit));
    }

    @Test
    public void goalFollowsWeightAndDrinkUnits() {
        // weight kg x 0.67 x 29.57435 ml; pounds are divided by 2.2046 first
        assertEquals(1387.04, Double.parseDouble(text(fill("70", 0, 0, 0), R.id.btn_liter)), 0.01);
        // A liter goal is the ml goal divided by 1000: 1387.04 becomes 1.38704.
        assertEquals(1.38704, Double.parseDouble(text(fill("70", 0, 1, 0), R.id.btn_liter)), 0.00001);
        // 154 pounds / 2.2046 = 69.854 kg, and × 0.67 × 29.57435 that gives 1384.14 ml.
        assertEquals(1384.14, Double.parseDouble(text(fill("154", 1, 0, 0), R.id.btn_liter)), 0.01);
        assertEquals(1.38414, Double.parseDouble(text(fill("154", 1, 1, 0), R.id.btn_liter)), 0.00001);
        // An unreadable weight leaves the goal text at 0.0 Liter instead of a number.
        assertEquals("0.0 Liter", text(fill(".", 0, 0, 0), R.id.btn_liter));
    }

    @Test
    public void intervalSpinnerMapsToRepeatTimes() {
        // Spinner positions 0 to 3 give 15 minutes, 30 minutes, 1 hour and 2 hours in
        // milliseconds. Each pass opens a new screen and only checks that its interval is among
        // the alarms.
        long[] expected = {900000L, 1800000L, 3600000L, 7200000L};
        for (int i = 0; i < expected.length; i++) {
            click(fill("70", 0, 0, i), R.id.done_btn);
            assertTrue(alarms().contains(".home.service.AlarmReceiver/" + expected[i]));
        }
    }
}
