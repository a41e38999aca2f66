/*
 * Holds the drawing options a chart reads: colours, sizes, flags and margins that have setters, a
 * group of fixed values held in final fields, and a list of series renderers that
 * addSeriesRenderer fills and callers read by index. Paired setters such as setAxesColor and
 * setShowGrid write two fields at once, so each pair always holds the same value. The last block
 * maps a second set of method names onto the first getters, and each returns exactly what the
 * getter it calls returns. No method here checks or copies its input.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings every chart has: colours, text sizes, legend, margins, zoom and pan, and the series
 * renderers.
 */
public class ChartSettings {
    /**
     * The final fields in this group have no setters, so every instance returns these defaults: an
     * empty title, legend height 0, no zoom buttons, no external zoom, inScroll false and a null
     * typeface.
     */
    private final String chartTitle = "";
    private final float chartTitleTextSize = 15;
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private final float legendTextSize = 12;
    private final int legendHeight = 0;
    private boolean showLegend = true;
    private boolean showLabels = true;
    private boolean showAxes = true;
    private int xAxisColor = Color.LTGRAY;
    private int yAxisColor = Color.LTGRAY;
    /**
     * Both grid flags start false, and only setShowGrid writes them, always together.
     * isShowHorizontalGrid reads showGridX and isShowVerticalGrid reads showGridY.
     */
    private boolean showGridX;
    private boolean showGridY;
    private boolean showTickMarks = true;
    private boolean antialiasing = true;
    /**
     * In top, left, bottom, right order, the default is 20 px above, 30 left, 10 below and 20
     * right.
     */
    private int[] margins = new int[]{20, 30, 10, 20};
    /**
     * Starts at 0, which as an Android colour is fully transparent; setFillColor writes this same
     * field.
     */
    private int marginsColor;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private final boolean zoomButtonsVisible = false;
    private final boolean externalZoomEnabled = false;
    /**
     * There is no setter, so this stays 1.5, and getZoomStep returns the same value.
     */
    private float zoomRate = 1.5f;
    private final boolean inScroll = false;
    private final float extraLegendHeight = 0;
    private final Typeface textTypeface = null;
    private final String textTypefaceName = Typeface.SERIF.toString();
    private final int textTypefaceStyle = Typeface.NORMAL;
    /**
     * Keeps insertion order and allows the same renderer twice, so index i in getSeriesRendererAt
     * is the i-th add.
     */
    private final List<SelectionInfo> renderers = new ArrayList<SelectionInfo>();

    public String getChartTitle() {
        return chartTitle;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public int getLegendHeight() {
        return legendHeight;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    /** A legend takes room only on a chart drawn at its own size, not inside a scrolling parent. */
    public boolean isLegendEnabled() {
        // inScroll is final and false, so this always returns true.
        return !inScroll;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public int getXAxisColor() {
        return xAxisColor;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public void setAxesColor(int color) {
        xAxisColor = color;
        yAxisColor = color;
    }

    public boolean isShowHorizontalGrid() {
        return showGridX;
    }

    public boolean isShowVerticalGrid() {
        return showGridY;
    }

    public void setShowGrid(boolean show) {
        showGridX = show;
        showGridY = show;
    }

    public boolean isShowTickMarks() {
        return showTickMarks;
    }

    public void setShowTickMarks(boolean show) {
        showTickMarks = show;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /** Top, left, bottom and right margins in pixels. */
    public int[] getMargins() {
        // Returns the stored array itself, so writing into it changes these settings.
        return margins;
    }

    public void setMargins(int[] margins) {
        // Keeps the caller's array rather than a copy, so later writes by the caller show through
        // here.
        this.margins = margins;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public boolean isZoomButtonsVisible() {
        return zoomButtonsVisible;
    }

    public boolean isExternalZoomEnabled() {
        return externalZoomEnabled;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    /** True when the chart sits in a scrolling parent and is drawn over its whole measured size. */
    public boolean isInScroll() {
        return inScroll;
    }

    public float getExtraLegendHeight() {
        return extraLegendHeight;
    }

    public Typeface getTextTypeface() {
        return textTypeface;
    }

    public String getTextTypefaceName() {
        return textTypefaceName;
    }

    public int getTextTypefaceStyle() {
        return textTypefaceStyle;
    }

    public void addSeriesRenderer(SelectionInfo renderer) {
        // There is no null check, so a null entry is stored and is later returned by index.
        renderers.add(renderer);
    }

    public SelectionInfo getSeriesRendererAt(int index) {
        // An index outside 0..count-1 makes the ArrayList throw IndexOutOfBoundsException.
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /** Number of x units the plot shows; an XY renderer works it out from its x range. */
    public int getVisibleCount() {
        return 0;
    }

    // The OTC chart view reads the same settings under these names.

    public int getLabelCount() {
        // Returns the legend height, which is fixed at 0.
        return getLegendHeight();
    }

    /**
     * Reports the showLegend flag, which is true by default.
     */
    public boolean isAutoScale() {
        return isShowLegend();
    }

    public boolean isLegendShown() {
        // Reports showLabels, which starts true and has no setter in this class.
        return isShowLabels();
    }

    /**
     * Returns labelsTextSize, which is 10 unless setLabelsTextSize changed it.
     */
    public float getFontSize() {
        return getLabelsTextSize();
    }

    public float getTopOffset() {
        // Returns extraLegendHeight, which is fixed at 0.
        return getExtraLegendHeight();
    }

    public int getFillMode() {
        // Returns marginsColor as set by setMarginsColor or setFillColor, and 0 by default.
        return getMarginsColor();
    }

    public void setFillColor(int color) {
        setMarginsColor(color);
    }

    public boolean hasZoomButtons() {
        // False for every instance, since zoomButtonsVisible is final.
        return isZoomButtonsVisible();
    }

    public boolean isScrollable() {
        // Reports zoomEnabled, not panEnabled, so setZoomEnabled controls it.
        return isZoomEnabled();
    }

    public boolean isInteractive() {
        // False for every instance, since externalZoomEnabled is final.
        return isExternalZoomEnabled();
    }

    public float getZoomStep() {
        return getZoomRate();
    }

    public boolean isFullScreen() {
        // False for every instance, since inScroll is final.
        return isInScroll();
    }

    public boolean isTouchEnabled() {
        // Reports panEnabled, which setPanEnabled controls.
        return isPanEnabled();
    }

    public int invalidateCache() {
        // Only reads the visible count; nothing is cleared here.
        return getVisibleCount();
    }

    public SelectionInfo selectSeries(int index) {
        return getSeriesRendererAt(index);
    }
}
