/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float circleRadius = 8f;
    private float lineWidth = 1f;
    private int[] circleColors = null;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColors(int[] circleColors) {
        this.circleColors = circleColors;
    }

    public void setCircleColor(int circleColor) {
        this.circleColors = new int[]{circleColor};
    }

    /**
     * The circles take the line's colour until circle colours are set.
     */
    @Override
    public int getCircleColor(int index) {
        return circleColors == null ? getColor() : circleColors[index % circleColors.length];
    }

    /* No fill under the line and no highlight are drawn, and every set is drawn against the
       left axis, so these settings change nothing. */
    public void setFillColor(int fillColor) {
    }

    public void setFillAlpha(int fillAlpha) {
    }

    public void setHighLightColor(int highLightColor) {
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
    }
}
