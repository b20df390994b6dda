/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis. Its range follows the data unless a minimum or maximum is set.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private Float axisMinValue = null;
    private Float axisMaxValue = null;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /**
     * The set minimum, else the lower of 0 and the data's minimum.
     */
    public float getAxisMinimum(float dataMin) {
        return axisMinValue != null ? axisMinValue : Math.min(0f, dataMin);
    }

    /**
     * The set maximum, else the data's maximum.
     */
    public float getAxisMaximum(float dataMax) {
        return axisMaxValue != null ? axisMaxValue : dataMax;
    }
}
