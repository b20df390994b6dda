/*
 * Checks that the home screen opens on the main fragment once today's weight and drink rows are
 * stored, and that tapping drawer rows swaps the fragment in the home container. shown() reads the
 * fragment back after each click and idle().
 */
package com.welbenix.drinkwater.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.fragment.FragmentMain;
import com.welbenix.drinkwater.home.fragment.FragmentWater;
import com.welbenix.drinkwater.home.fragment.FragmentWeightReport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ActivityHomeTest extends AppTestBase {

    private static Fragment shown(ActivityHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    @Test
    public void opensOnTodayAndEachDrawerRowShowsItsScreen() {
        saveWeight(70, "kg", 2000, "ml", day(0));
        saveDrink(day(0), 2000, "ml", 0);
        ActivityHome home = start(ActivityHome.class);
        assertNotNull(home.getSupportActionBar());
        assertTrue(shown(home) instanceof FragmentMain);

        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.home_drawer_list);
        assertEquals(4, drawer.getChildCount());
        assertEquals("Drink Report", ((android.widget.TextView) drawer.getChildAt(2).findViewById(R.id.tv_NavTitle)).getText().toString());

        Class<?>[] screens = {FragmentWater.class, FragmentWeightReport.class, FragmentMain.class};
        // Rows 2, 3 and 1 pair by index with screens. Row 1 comes last, so the loop also checks
        // that the main screen can be reached again after leaving it.
        int[] rows = {2, 3, 1};
        for (int i = 0; i < rows.length; i++) {
            drawer.getChildAt(rows[i]).performClick();
            idle();
            assertEquals(screens[i], shown(home).getClass());
        }
    }
}
