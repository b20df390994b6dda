/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and the series of one chart.
 */
public abstract class ChartData<T> {
    protected final List<String> xVals = new ArrayList<String>();
    protected final List<T> dataSets = new ArrayList<T>();

    public ChartData(List<String> xVals) {
        if (xVals != null) {
            this.xVals.addAll(xVals);
        }
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void addXValue(String xVal) {
        xVals.add(xVal);
    }

    /**
     * Null for an index past the last set.
     */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }
}
