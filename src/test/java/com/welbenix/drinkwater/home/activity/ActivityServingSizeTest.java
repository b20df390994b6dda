/*
 * Checks the glass picker. pick() opens it with the unit and detail-row id extras, then clicks
 * every pager page whose button text equals the wanted glass. With id 0 the pick goes back home,
 * carrying the glass name and icon path as extras. With the id of a stored detail row it rewrites
 * that row instead.
 */
package com.welbenix.drinkwater.home.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.ActivityHome;
import com.welbenix.drinkwater.model.DetailModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivityServingSizeTest extends AppTestBase {

    private static ActivityServingSize pick(Intent intent, String glass) {
        ActivityServingSize screen = start(ActivityServingSize.class, intent);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.change_view_pager);
        // Only pages the pager has laid out as children are searched. If no button text matches,
        // nothing is clicked and the later assertions fail.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((Button) page.findViewById(R.id.custom_glass_serving_quantity_unit)).getText().toString().equals(glass)) {
                page.performClick();
            }
        }
        return screen;
    }

    @Test
    public void pickWithoutDetailRowGoesHomeWithTheGlass() {
        Intent intent = new Intent(app, ActivityServingSize.class).putExtra("unit", "ml").putExtra("id", 0);
        Intent home = shadowOf(pick(intent, "250 ml")).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertEquals("250 ml", home.getStringExtra("glass_name"));
        assertEquals("glass_medium", home.getStringExtra("glass_icon_path"));
    }

    @Test
    public void pickUpdatesTheCurrentDetailRow() {
        DetailModel current = new DetailModel();
        current.setCurrentDrink(1.0);
        db.saveOrUpdateDrinkDetail(current);
        // The id is read after saveOrUpdateDrinkDetail, so the test relies on the save having set
        // it on current.
        Intent intent = new Intent(app, ActivityServingSize.class).putExtra("unit", "liter")
                .putExtra("id", current.getDrinkId());
        pick(intent, "0.25 liter");

        DetailModel updated = db.getRecordDetailModel(current.getDrinkId());
        // The stored 1.0 is replaced by the picked 0.25. Both 250 ml and 0.25 liter are expected
        // to give the glass_medium icon.
        assertEquals(0.25, updated.getCurrentDrink(), 0);
        assertEquals("0.25 liter", updated.getTypeDrink());
        assertEquals("glass_medium", updated.getImageDrink());
    }
}
