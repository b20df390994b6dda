/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bars and lines over the same x labels.
 */
public class CombinedData extends ChartData<Object> {
    private BarData barData = null;
    private LineData lineData = null;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(BarData barData) {
        this.barData = barData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
