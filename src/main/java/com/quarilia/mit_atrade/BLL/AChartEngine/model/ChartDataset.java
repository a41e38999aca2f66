/*
 * Keeps series in the order added. add and getSeries only forward to addSeries and getSeriesAt,
 * which lock on the dataset so a read never meets a half-done add. An index out of range throws.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series one chart draws.
 */
public class ChartDataset {
    private final List<ChartSeries> series = new ArrayList<ChartSeries>();

    public synchronized void addSeries(ChartSeries s) {
        series.add(s);
    }

    public void add(ChartSeries s) {
        addSeries(s);
    }

    public synchronized ChartSeries getSeriesAt(int index) {
        return series.get(index);
    }

    public ChartSeries getSeries(int index) {
        return getSeriesAt(index);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }
}
