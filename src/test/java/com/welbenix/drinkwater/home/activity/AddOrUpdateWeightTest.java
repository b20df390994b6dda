/*
 * Checks the weight update screen against the stored rows. updateTo() opens it, checks that it
 * shows the stored 70.0, types the new weight, presses done and expects home to open next. Whether
 * today's rows are rewritten or new ones added depends on the date of the stored rows, day(0) or
 * day(1).
 */
package com.welbenix.drinkwater.home.activity;

import android.widget.EditText;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.model.Drink;
import com.welbenix.drinkwater.model.Weight;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AddOrUpdateWeightTest extends AppTestBase {

    private AddOrUpdateWeight updateTo(String weight) {
        AddOrUpdateWeight screen = start(AddOrUpdateWeight.class);
        assertEquals("70.0", text(screen, R.id.update_number_picker));
        ((EditText) screen.findViewById(R.id.update_number_picker)).setText(weight);
        click(screen, R.id.update_done_btn);
        assertEquals(ActivityHome.class.getName(), nextActivity(screen));
        return screen;
    }

    @Test
    public void sameDayUpdatesTodaysRowsAndKeepsTheAmountDrunk() {
        saveWeight(70, "kg", 1387.04, "ml", day(0));
        saveDrink(day(0), 1387.04, "ml", 300);
        updateTo("80");

        List<Weight> weights = db.getAllWeight();
        assertEquals(1, weights.size());
        assertEquals(80.0, weights.get(0).getWeight(), 0);
        // 80 kg × 0.67 × 29.57435 = 1585.19 ml. The goal on both today's weight row and drink row
        // changes, but the 300 already drunk stays.
        assertEquals(1585.19, weights.get(0).getDrink(), 0.01);
        assertEquals(1, db.getAllDrink().size());
        assertEquals(1585.19, lastDrink().getTotalDrink(), 0.01);
        assertEquals(300.0, lastDrink().getDrinkReached(), 0);
    }

    @Test
    public void newDaySavesNewRows() {
        saveWeight(70, "kg", 1387.04, "ml", day(1));
        saveDrink(day(1), 1387.04, "ml", 300);
        updateTo("80");

        List<Weight> weights = db.getAllWeight();
        // The day(1) weight row is kept as it was, and the new 80 kg row for day(0) comes after
        // it.
        assertEquals(2, weights.size());
        assertEquals(70.0, weights.get(0).getWeight(), 0);
        assertEquals(day(1), weights.get(0).getWeightDate());
        assertEquals(80.0, weights.get(1).getWeight(), 0);
        assertEquals(day(0), weights.get(1).getWeightDate());
        Drink today = lastDrink();
        assertEquals(2, db.getAllDrink().size());
        assertEquals(day(0), today.getDrinkDate());
        assertEquals(1585.19, today.getTotalDrink(), 0.01);
        // Today's new drink row starts at 0 drunk, while the 300 stays on the earlier day's row.
        assertEquals(0.0, today.getDrinkReached(), 0);
    }

    @Test
    public void unreadableWeightIsRefused() {
        saveWeight(70, "kg", 1387.04, "ml", day(0));
        saveDrink(day(0), 1387.04, "ml", 300);
        AddOrUpdateWeight screen = start(AddOrUpdateWeight.class);
        ((EditText) screen.findViewById(R.id.update_number_picker)).setText(".");
        click(screen, R.id.update_done_btn);
        // The dot is refused with a toast, no screen opens, and the stored 70 kg is unchanged.
        assertEquals("Please Enter value Properly", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(screen));
        assertEquals(70.0, db.getAllWeight().get(0).getWeight(), 0);
    }
}
