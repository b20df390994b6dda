/*
 * Checks the two report charts reached from the home drawer. openDrawerRow() starts home, clicks a
 * drawer row (2 for the drink report, 3 for the weight report) and idles. The assertions read the
 * data set on each chart, not what is drawn.
 */
package com.welbenix.drinkwater.home.fragment;

import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welbenix.drinkwater.AppTestBase;
import com.welbenix.drinkwater.R;
import com.welbenix.drinkwater.home.ActivityHome;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class ReportsTest extends AppTestBase {

    private ActivityHome openDrawerRow(int row) {
        ActivityHome home = start(ActivityHome.class);
        ((RecyclerView) home.findViewById(R.id.home_drawer_list)).getChildAt(row).performClick();
        idle();
        return home;
    }

    @Test
    public void drinkReportChartsEveryDrinkRow() {
        saveWeight(70, "kg", 2000, "ml", day(1));
        saveDrink(day(1), 2000, "ml", 1500);
        saveDrink(day(0), 2500, "ml", 300);
        CombinedData data = ((CombinedChart) openDrawerRow(2).findViewById(R.id.chart_drink)).getData();

        // There is one x label per stored drink row, earlier day first. Bar set 0 holds the amount
        // drunk on each day: 1500, then 300.
        assertEquals(Arrays.asList(day(1), day(0)), data.getXVals());
        assertEquals(1500f, data.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0);
        assertEquals(300f, data.getBarData().getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0);
        // Line set 0 holds each day's goal. The 2500 goal of day(0) sits at x index 1, under the
        // second label.
        ILineDataSet totals = data.getLineData().getDataSetByIndex(0);
        assertEquals(2, totals.getEntryCount());
        assertEquals(2500f, totals.getEntryForIndex(1).getVal(), 0);
        assertEquals(1, totals.getEntryForIndex(1).getXIndex());
    }

    @Test
    public void weightReportChartsEachStoredWeightOnceInKg() {
        saveWeight(70, "kg", 2000, "ml", day(2));
        saveWeight(150, "pound", 2000, "ml", day(1));
        saveWeight(72, "kg", 2000, "ml", day(0));
        saveDrink(day(0), 2000, "ml", 0);
        LineChart chart = (LineChart) openDrawerRow(3).findViewById(R.id.weight_chart);

        ILineDataSet weights = chart.getData().getDataSetByIndex(0);
        // Three stored weights give three entries in date order, day(2) first.
        assertEquals(3, weights.getEntryCount());
        assertEquals(70f, weights.getEntryForIndex(0).getVal(), 0);
        // The 150 pound row is charted as 67.5, which equals 150 × 0.45. The kg rows pass through
        // unchanged.
        assertEquals(67.5f, weights.getEntryForIndex(1).getVal(), 0.001);
        assertEquals(72f, weights.getEntryForIndex(2).getVal(), 0);
        assertEquals(Arrays.asList(day(2), day(1), day(0)), chart.getData().getXVals());
    }
}
