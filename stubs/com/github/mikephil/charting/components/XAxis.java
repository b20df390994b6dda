/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /* the least number of label widths between two drawn labels */
    private int spaceBetweenLabels = 4;

    /* The first and last labels are always kept inside the chart, so this changes nothing. */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
