/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(30, 136, 229), Color.rgb(0, 137, 123), Color.rgb(245, 124, 0),
            Color.rgb(142, 36, 170), Color.rgb(67, 160, 71)
    };
}
