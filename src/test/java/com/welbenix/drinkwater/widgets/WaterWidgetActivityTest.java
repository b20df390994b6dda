/*
 * Checks the widget's add screen. With today's drink row stored, each tap on add raises the amount
 * shown and stored. With no row stored, the add button is hidden and a notice is shown.
 */
package com.welbenix.drinkwater.widgets;

import android.view.View;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WaterWidgetActivityTest extends AppTestBase {

    @Test
    public void eachTapAddsOneServingAndStoresIt() {
        saveDrink(day(0), 2, "liter", 0.5);
        WaterWidgetActivity screen = start(WaterWidgetActivity.class);
        assertEquals("0.50 liter", text(screen, R.id.show_widget_reached));
        click(screen, R.id.widget_add_button);
        click(screen, R.id.widget_add_button);
        // Two taps take 0.50 to 2.50 liter, so one serving here is 1.0 liter. The stored amount
        // and the count of 2 on the second detail row are checked next.
        assertEquals("2.50 liter", text(screen, R.id.show_widget_reached));
        assertEquals(2.5, lastDrink().getDrinkReached(), 0);
        assertEquals(2, db.getAllDetailModels().get(1).getCountDrink());
    }

    @Test
    public void withoutAStoredGoalThereIsNothingToAdd() {
        WaterWidgetActivity screen = start(WaterWidgetActivity.class);
        // Nothing is stored before start in this test.
        assertEquals("Weight Not Add Yet", text(screen, R.id.show_widget_reached));
        assertEquals(View.GONE, screen.findViewById(R.id.widget_add_button).getVisibility());
    }
}
