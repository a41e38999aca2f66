/*
 * Adds per-series drawing options to the colour and stroke inherited from SelectionInfo. Only the
 * line width has a setter; the getters return every other value as its default, unchanged.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;

/**
 * How one x/y series is drawn: line width, value labels and annotations.
 */
public class SeriesRenderer extends SelectionInfo {
    /**
     * Defaults to 1; setLineWidth accepts any value, zero and negative included.
     */
    private float lineWidth = 1;
    private final boolean displayChartValues = false;
    private final float chartValuesTextSize = 10;
    private final Align chartValuesTextAlign = Align.CENTER;
    private final float chartValuesSpacing = 5;
    private final int displayChartValuesDistance = 100;
    /**
     * Final and null, so getChartValuesFormat returns null for every instance.
     */
    private final NumberFormat chartValuesFormat = null;
    /**
     * This class has no setter for it, so the annotation colour stays light grey and
     * annotationsTextSize stays 10.
     */
    private int annotationsColor = Color.LTGRAY;
    private float annotationsTextSize = 10;
    private final Align annotationsTextAlign = Align.CENTER;

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public Align getChartValuesTextAlign() {
        return chartValuesTextAlign;
    }

    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }

    public int getDisplayChartValuesDistance() {
        return displayChartValuesDistance;
    }

    public NumberFormat getChartValuesFormat() {
        return chartValuesFormat;
    }

    public int getAnnotationsColor() {
        return annotationsColor;
    }

    public float getAnnotationsTextSize() {
        return annotationsTextSize;
    }

    public Align getAnnotationsTextAlign() {
        return annotationsTextAlign;
    }
}
