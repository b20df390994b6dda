/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData getBarData() {
        return null;
    }

    @Override
    protected LineData getLineData() {
        return getData();
    }
}
