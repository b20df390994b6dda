/*
 * A custom view whose state is a fill percentage, two strings and their colors. Each setter stores
 * its value and calls invalidate, so onDraw repaints from that state. onDraw fits a circle to the
 * smaller side, fills it with the app color up to the level under a sine wave, outlines it, and
 * centres the texts. The Paint and both Paths are reused on every draw.
 */
package com.welbenix.drinkwater.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welbenix.drinkwater.R;

/**
 * A round glass filled with water up to the progress (0..100) under a wavy surface, with a centre
 * title in its middle and a bottom title under it. Every setter redraws.
 */
public class WaveLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path glass = new Path();

    private int progressValue = 0;
    private String centerTitle = "";
    private String bottomTitle = "";
    private int centerTitleColor = Color.BLACK;
    private int bottomTitleColor = Color.BLACK;

    public WaveLoadingView(Context context) {
        super(context);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values outside 0..100 are not clamped. For example, 120 puts the level above the glass, so
     * it draws full, and a negative value draws it empty.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    public void setCenterTitleColor(int centerTitleColor) {
        this.centerTitleColor = centerTitleColor;
        invalidate();
    }

    public void setBottomTitleColor(int bottomTitleColor) {
        this.bottomTitleColor = bottomTitleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int water = getResources().getColor(R.color.colorapp);

        // the water: everything under a wave at the progress height, cut to the round glass
        float level = cy + radius - 2 * radius * progressValue / 100f;
        float amplitude = progressValue == 0 || progressValue == 100 ? 0 : radius / 12f;
        path.reset();
        path.moveTo(cx - radius, level);
        // Traces one full sine period across the diameter, sampling every 2 px from phase 0 at the
        // left edge to 2π at the right; the following lineTo bridges any gap left by the last
        // step.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            path.lineTo(x, level + amplitude * (float) Math.sin((x - cx + radius) / radius * 2 * Math.PI));
        }
        path.lineTo(cx + radius, cy + radius);
        path.lineTo(cx - radius, cy + radius);
        path.close();
        canvas.save();
        glass.reset();
        glass.addCircle(cx, cy, radius, Path.Direction.CW);
        // Clipping to the circle cuts the water shape to the round glass; save and restore keep
        // that clip from trimming the outline and text drawn afterwards.
        canvas.clipPath(glass);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(water);
        canvas.drawPath(path, paint);
        canvas.restore();

        // the glass
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 30f);
        // A stroke is centred on its path, so the radius shrinks by half the stroke width to keep
        // the whole outline inside the view.
        canvas.drawCircle(cx, cy, radius - paint.getStrokeWidth() / 2, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 3f);
        paint.setColor(centerTitleColor);
        // drawText places text by its baseline, so adding a third of the text size lowers it to
        // look vertically centred on cy.
        canvas.drawText(centerTitle, cx, cy + paint.getTextSize() / 3f, paint);
        paint.setTextSize(radius / 6f);
        paint.setColor(bottomTitleColor);
        canvas.drawText(bottomTitle, cx, cy + radius / 2f, paint);
    }
}
