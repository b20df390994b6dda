/*
 * Places the two fragments from getInstance() in the home container one at a time and checks that
 * each inflated a view from its own layout. Then it shows the weight dialog and checks its
 * full-screen translucent theme.
 */
package com.welbenix.drinkwater.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.dialogs.UpdateOrAddWeight;
import com.welbenix.drinkwater.home.ActivityHome;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class HostedFragmentsTest extends AppTestBase {

    @Test
    public void spareFragmentsShowTheirLayoutsWhenHosted() {
        saveWeight(70, "kg", 2000, "ml", day(0));
        saveDrink(day(0), 2000, "ml", 0);
        FragmentManager fragments = start(ActivityHome.class).getSupportFragmentManager();

        Fragment[] hosted = {BaseFragmentTest.getInstance(), FragmentSize.getInstance()};
        int[] views = {R.id.waveLoadingView, R.id.change_view_pager};
        for (int i = 0; i < hosted.length; i++) {
            // commitNow() applies the replacement at once, so getView() is already set when the
            // next line reads it.
            fragments.beginTransaction().replace(R.id.home_container, hosted[i]).commitNow();
            assertNotNull(hosted[i].getView().findViewById(views[i]));
        }

        UpdateOrAddWeight dialog = new UpdateOrAddWeight();
        // showNow() likewise adds the dialog at once, before its theme is read.
        dialog.showNow(fragments, "weight");
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, dialog.getTheme());
    }
}
