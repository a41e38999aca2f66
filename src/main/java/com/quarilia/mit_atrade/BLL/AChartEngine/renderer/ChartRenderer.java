/*
 * Holds the axis bounds, label counts, colours, alignments and text labels that the chart
 * renderers and touch handlers read; a pan moves the x bounds through setXAxisMin and setXAxisMax.
 * Each axis bound starts at a sentinel: Double.MAX_VALUE for a minimum and -Double.MAX_VALUE for a
 * maximum. The isMin and isMax checks count a bound as set when it differs from that sentinel.
 * Every getter that takes a scale ignores it and returns the single stored value. Text labels live
 * in maps keyed by their axis value, so their locations come back sorted and a second label at the
 * same value replaces the first.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.TreeMap;

/**
 * Settings of an x/y chart: axis ranges, labels, text labels and grid. Only scale 0 exists here,
 * as every series of this app is drawn against one y axis.
 */
public class ChartRenderer extends ChartSettings {
    private final String xTitle = "";
    private final String yTitle = "";
    private double xAxisMin = Double.MAX_VALUE;
    private double xAxisMax = -Double.MAX_VALUE;
    private double yAxisMin = Double.MAX_VALUE;
    private double yAxisMax = -Double.MAX_VALUE;
    /**
     * Built after the four bounds above, so until setInitialRange runs it holds their unset
     * sentinels.
     */
    private double[] initialRange = new double[]{xAxisMin, xAxisMax, yAxisMin, yAxisMax};
    /**
     * Null by default, which TouchHandler.pan reads as no limit; a set array needs its x min and
     * max at indexes 0 and 1.
     */
    private double[] panLimits;
    private int xLabels = 5;
    private int yLabels = 5;
    private Align xLabelsAlign = Align.CENTER;
    private Align yLabelsAlign = Align.CENTER;
    private final Align yAxisAlign = Align.LEFT;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private final float xLabelsAngle = 0;
    private final float yLabelsAngle = 0;
    private final float xLabelsPadding = 0;
    private float yLabelsPadding;
    private float yLabelsVerticalPadding = 2;
    /**
     * Null and final, so all three label format getters return null.
     */
    private final NumberFormat labelFormat = null;
    /**
     * Light grey at alpha 75 of 255, so grid lines show faintly over the plot.
     */
    private int gridColor = Color.argb(75, 200, 200, 200);
    private boolean showDashedGrid;
    private boolean showTextLabelGrid;
    private final Orientation orientation = Orientation.HORIZONTAL;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final TreeMap<Double, String> yTextLabels = new TreeMap<Double, String>();

    public String getXTitle() {
        return xTitle;
    }

    public String getYTitle(int scale) {
        return yTitle;
    }

    public String getYAxisTitle() {
        return yTitle;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public double getXAxisMin(int scale) {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public double getXAxisMax(int scale) {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public double getYAxisMin(int scale) {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public double getYAxisMax(int scale) {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    /**
     * Only the exact sentinel counts as unset, so setting this bound to Double.MAX_VALUE also
     * makes it unset.
     */
    public boolean isMinXSet(int scale) {
        return xAxisMin != Double.MAX_VALUE;
    }

    public boolean isMaxXSet(int scale) {
        return xAxisMax != -Double.MAX_VALUE;
    }

    public boolean isMinYSet(int scale) {
        return yAxisMin != Double.MAX_VALUE;
    }

    public boolean isMaxYSet(int scale) {
        return yAxisMax != -Double.MAX_VALUE;
    }

    /** Keeps {x min, x max, y min, y max} as the range a reset returns to and the x labels read; it sets no axis. */
    public void setInitialRange(double[] range) {
        // The array is stored as given, not copied, so later writes by the caller show through
        // here.
        initialRange = range;
    }

    public double[] getInitialRange() {
        return initialRange;
    }

    /** Pan and zoom stop at {x min, x max, y min, y max}; null means no limit. */
    public double[] getPanLimits() {
        return panLimits;
    }

    public void setPanLimits(double[] limits) {
        panLimits = limits;
    }

    @Override
    public int getVisibleCount() {
        // Counts the whole x positions between the bounds, both ends included, and truncates the
        // result: bounds 10 and 59 give 50, and bounds 0 and 4.5 give 5. While both bounds still
        // hold their sentinels, the difference is negative infinity and the cast yields
        // Integer.MIN_VALUE.
        return (int) (xAxisMax - xAxisMin + 1);
    }

    /** Approximate number of numeric x labels; 0 leaves only the text labels. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public void setXLabelsAlign(Align align) {
        xLabelsAlign = align;
    }

    public Align getYLabelsAlign(int scale) {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Align align) {
        yLabelsAlign = align;
    }

    public Align getYAxisAlign(int scale) {
        return yAxisAlign;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public int getYLabelsColor(int scale) {
        return yLabelsColor;
    }

    public void setYLabelsColor(int color) {
        yLabelsColor = color;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public float getYLabelsAngle() {
        return yLabelsAngle;
    }

    public float getXLabelsPadding() {
        return xLabelsPadding;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsVerticalPadding() {
        return yLabelsVerticalPadding;
    }

    public NumberFormat getXLabelFormat() {
        return labelFormat;
    }

    public NumberFormat getYLabelFormat(int scale) {
        return labelFormat;
    }

    public NumberFormat getVerticalYLabelFormat() {
        return labelFormat;
    }

    public int getGridColor(int scale) {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Dashed lines across the plot at the y text labels. */
    public boolean isShowDashedGrid() {
        return showDashedGrid;
    }

    public void setShowDashedGrid(boolean show) {
        showDashedGrid = show;
    }

    /** Dashed lines up the plot at the x text labels. */
    public boolean isShowTextLabelGrid() {
        return showTextLabelGrid;
    }

    public void setShowTextLabelGrid(boolean show) {
        showTextLabelGrid = show;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void removeXTextLabel(double x) {
        xTextLabels.remove(x);
    }

    /**
     * Looks up by exact double value and returns null where no label is set.
     */
    public String getXTextLabel(Double x) {
        return xTextLabels.get(x);
    }

    public Double[] getXTextLabelLocations() {
        // Returns a new array, in ascending order of location.
        return xTextLabels.keySet().toArray(new Double[0]);
    }

    public void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public void removeYTextLabel(double y) {
        yTextLabels.remove(y);
    }

    public String getYTextLabel(Double y, int scale) {
        return yTextLabels.get(y);
    }

    /** Locations of the y text labels, lowest first. */
    public Collection<Double> getYTextLabelLocations(int scale) {
        // This is the map's live key view, not a copy. Labels added or removed later show in it,
        // and removing a key through it removes the label.
        return yTextLabels.keySet();
    }

    /**
     * Distance of the top of the y axis from its middle, in percent of the middle: the limit the
     * time-share chart marks as +x% and -x%.
     */
    public String getPercentValue() {
        // For example, y bounds 90 and 110 give a mid of 100 and (110 - 100) * 100 / 100, returned
        // as "10.0". The conditional promotes the int 0 of the zero branch to double, so a zero
        // middle returns "0.0". Other results are not rounded.
        double mid = (yAxisMax + yAxisMin) / 2;
        return String.valueOf(mid == 0 ? 0 : (yAxisMax - mid) * 100 / mid);
    }

    public int getPercentScale() {
        // A fixed 2, whatever the axis bounds.
        return 2;
    }
}
