package com.welbenix.drinkwater.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the typeface loaded from the font file of that name in the app's assets. Each file is
 * loaded once and kept for the process.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private static final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    private Typeface typeface = null;

    public TypefaceSpan(Context context, String fileName) {
        synchronized (typefaceCache) {
            typeface = typefaceCache.get(fileName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fileName);
                typefaceCache.put(fileName, typeface);
            }
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
    }
}
