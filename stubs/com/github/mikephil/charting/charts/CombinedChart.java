/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/**
 * Bars first, lines over them.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BarData getBarData() {
        return getData() == null ? null : getData().getBarData();
    }

    @Override
    protected LineData getLineData() {
        return getData() == null ? null : getData().getLineData();
    }
}
