/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one series and its colours. No legend is drawn, so the label is not kept.
 */
public abstract class DataSet<T extends Entry> {
    protected final List<T> entries = new ArrayList<T>();
    private int[] colors = {Color.rgb(30, 136, 229)};

    public DataSet(List<T> entries, String label) {
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    /**
     * The colours repeat when there are fewer colours than entries.
     */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getColor() {
        return colors[0];
    }

    /* Values are not written beside the entries, so these settings change nothing. */
    public void setValueTextColor(int valueTextColor) {
    }

    public void setValueTextSize(float valueTextSize) {
    }

    public void setDrawValues(boolean drawValues) {
    }
}
