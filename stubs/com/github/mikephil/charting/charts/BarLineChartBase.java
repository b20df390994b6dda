/*
 * Small working replacement for the chart library, which no registry here serves: not the real
 * library, only what the drink and weight reports call.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws bars and lines over one row of x slots, one slot per x label, against the left axis.
 * Touch does nothing here: no zoom, drag or selection.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    private T data = null;
    private String noDataTextDescription = null;
    /**
     * The legend is kept for its settings, but onDraw never draws it, unlike the library, which
     * draws the legend when it is enabled.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis takes settings but is never drawn, unlike the library, which draws a right
     * axis when it is enabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /* the value range found by notifyDataSetChanged; min above max means no entries */
    private float dataMin = Float.MAX_VALUE;
    private float dataMax = -Float.MAX_VALUE;
    private int slotCount = 0;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bars to draw, or null. */
    protected abstract BarData getBarData();

    /** The lines to draw, or null. */
    protected abstract LineData getLineData();

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /**
     * Reads the data again for its value range and its number of x slots.
     */
    public void notifyDataSetChanged() {
        List<Entry> entries = getEntries();
        dataMin = Float.MAX_VALUE;
        dataMax = -Float.MAX_VALUE;
        slotCount = data == null ? 0 : data.getXVals().size();
        for (Entry entry : entries) {
            dataMin = Math.min(dataMin, entry.getVal());
            dataMax = Math.max(dataMax, entry.getVal());
            slotCount = Math.max(slotCount, entry.getXIndex() + 1);
        }
    }

    private List<Entry> getEntries() {
        List<Entry> entries = new ArrayList<Entry>();
        if (data == null) {
            return entries;
        }
        BarData barData = getBarData();
        for (int i = 0; barData != null && barData.getDataSetByIndex(i) != null; i++) {
            BarDataSet set = barData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                entries.add(set.getEntryForIndex(j));
            }
        }
        LineData lineData = getLineData();
        for (int i = 0; lineData != null && lineData.getDataSetByIndex(i) != null; i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                entries.add(set.getEntryForIndex(j));
            }
        }
        return entries;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    /* No description, grid background, touch or selection here: these change nothing. */
    public void setDescription(String description) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * dp);
        if (dataMin > dataMax) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + 18 * dp, paint);
            }
            return;
        }
        float min = axisLeft.getAxisMinimum(dataMin);
        float max = axisLeft.getAxisMaximum(dataMax);
        if (max <= min) {
            max = min + 1f;
        }
        float left = axisLeft.isEnabled() ? 40 * dp : 8 * dp;
        float top = 16 * dp;
        float right = getWidth() - 8 * dp;
        float bottom = getHeight() - 24 * dp;
        float slot = (right - left) / Math.max(slotCount, 1);

        drawLeftAxis(canvas, min, max, left, top, right, bottom);

        BarData barData = getBarData();
        for (int i = 0; barData != null && barData.getDataSetByIndex(i) != null; i++) {
            BarDataSet set = barData.getDataSetByIndex(i);
            float half = slot * (1f - set.getBarSpacePercent() / 100f) / 2f;
            paint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float x = left + (entry.getXIndex() + 0.5f) * slot;
                paint.setColor(set.getColor(j));
                canvas.drawRect(x - half, y(entry.getVal(), min, max, top, bottom), x + half,
                        y(Math.max(min, 0f), min, max, top, bottom), paint);
            }
        }

        LineData lineData = getLineData();
        for (int i = 0; lineData != null && lineData.getDataSetByIndex(i) != null; i++) {
            ILineDataSet set = lineData.getDataSetByIndex(i);
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = left + (entry.getXIndex() + 0.5f) * slot;
                float yValue = y(entry.getVal(), min, max, top, bottom);
                if (j == 0) {
                    path.moveTo(x, yValue);
                } else {
                    path.lineTo(x, yValue);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                paint.setColor(set.getCircleColor(j));
                canvas.drawCircle(left + (entry.getXIndex() + 0.5f) * slot,
                        y(entry.getVal(), min, max, top, bottom), set.getCircleRadius() * dp / 2f, paint);
            }
        }

        drawXLabels(canvas, left, bottom, slot, dp);
    }

    private static float y(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    private void drawLeftAxis(Canvas canvas, float min, float max, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float value = min + (max - min) * i / 4f;
            float yValue = y(value, min, max, top, bottom);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, yValue, right, yValue, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(String.format("%.1f", value), left - 4f, yValue, paint);
            }
        }
    }

    /**
     * A label under every slot, skipping slots while labels would sit closer than the x axis'
     * space between labels.
     */
    private void drawXLabels(Canvas canvas, float left, float bottom, float slot, float dp) {
        if (!xAxis.isEnabled() || data == null) {
            return;
        }
        List<String> labels = data.getXVals();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        float needed = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("0");
        int step = Math.max(1, (int) Math.ceil(needed / slot));
        for (int i = 0; i < labels.size(); i += step) {
            canvas.drawText(labels.get(i), left + (i + 0.5f) * slot, bottom + 16 * dp, paint);
        }
    }
}
