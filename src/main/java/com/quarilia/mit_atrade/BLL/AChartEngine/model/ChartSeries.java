package com.quarilia.mit_atrade.BLL.AChartEngine.model;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * One series of x/y values, kept sorted by x.
 */
public class ChartSeries {
    private final String title;
    private final TreeMap<Double, Double> values = new TreeMap<Double, Double>();
    private final List<Double> keys = new ArrayList<Double>();
    private final List<String> annotations = new ArrayList<String>();
    private final List<double[]> annotationPoints = new ArrayList<double[]>();
    private double minX = Double.MAX_VALUE;
    private double maxX = -Double.MAX_VALUE;
    private double minY = Double.MAX_VALUE;
    private double maxY = -Double.MAX_VALUE;

    public ChartSeries(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        if (values.put(x, y) == null) {
            keys.clear();
            keys.addAll(values.keySet());
        }
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public String getTitle() {
        return title;
    }

    /** The y axis the series is drawn against; every series here uses the one axis, 0. */
    public int getScaleNumber() {
        return 0;
    }

    public synchronized int getItemCount() {
        return values.size();
    }

    public synchronized double getY(int index) {
        return values.get(keys.get(index));
    }

    public int getIndexForKey(double key) {
        return keys.indexOf(key);
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /**
     * Values with start <= x <= stop. With wholeUnits a key counts by its whole-number part, so
     * stop takes in every key below stop + 1 (both points of a bar of a pair series).
     */
    public synchronized SortedMap<Double, Double> getRange(double start, double stop, boolean wholeUnits) {
        if (wholeUnits) {
            return new TreeMap<Double, Double>(values.subMap(start, true, Math.floor(stop) + 1, false));
        }
        return new TreeMap<Double, Double>(values.subMap(start, true, stop, true));
    }

    public SortedMap<Double, Double> getPoints(double start, double stop, boolean wholeUnits) {
        return getRange(start, stop, wholeUnits);
    }

    public int getAnnotationCount() {
        return annotations.size();
    }

    public String getAnnotationAt(int index) {
        return annotations.get(index);
    }

    public double getAnnotationX(int index) {
        return annotationPoints.get(index)[0];
    }

    public double getAnnotationY(int index) {
        return annotationPoints.get(index)[1];
    }
}
