/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.components;

/**
 * No legend is drawn under the chart, so its settings change nothing.
 */
public class Legend {

    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public void setForm(LegendForm form) {
    }

    public void setTextColor(int textColor) {
    }
}
