package com.quarilia.mit_atrade.BLL.AChartEngine.c;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * Category series: one value per category, in the order added.
 */
public class b {
    protected final String title;
    protected final List<Double> values = new ArrayList<Double>();

    public b(String title) {
        this.title = title;
    }

    /** Adds the value of the next category. */
    public void a(double value) {
        values.add(value);
    }

    /** The values as an x/y series; category k lies at x = k + 1. */
    public ChartSeries c() {
        ChartSeries series = new ChartSeries(title);
        for (int k = 0; k < values.size(); k++) {
            series.add(k + 1, values.get(k));
        }
        return series;
    }
}
