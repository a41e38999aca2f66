package com.quarilia.mit_atrade.BLL.AChartEngine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Category series: one value per category, in the order added.
 */
public class CategorySeries {
    protected final String title;
    protected final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    /** Adds the value of the next category. */
    public void add(double value) {
        values.add(value);
    }

    /** The values as an x/y series; category k lies at x = k + 1. */
    public ChartSeries toXYSeries() {
        ChartSeries series = new ChartSeries(title);
        for (int k = 0; k < values.size(); k++) {
            series.add(k + 1, values.get(k));
        }
        return series;
    }
}
