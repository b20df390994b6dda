/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.highlight;

/**
 * Handed to OnChartValueSelectedListener; these charts select nothing on touch, so none is made.
 */
public class Highlight {
}
