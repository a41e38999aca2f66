package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.CategorySeries;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * Category series of value pairs (open/close, low/high): one bar per category.
 */
public class PriceSeries extends CategorySeries {
    private final List<Double> maxValues = new ArrayList<Double>();

    public PriceSeries(String title) {
        super(title);
    }

    public void add(double first, double second) {
        values.add(first);
        maxValues.add(second);
    }

    /**
     * Two points per bar: the first value at x = k + 1 and the second just after it, at
     * k + 1.000001, so both keep the bar's whole-number part.
     */
    public ChartSeries toSeries() {
        ChartSeries series = new ChartSeries(title);
        for (int k = 0; k < values.size(); k++) {
            series.add(k + 1, values.get(k));
            series.add(k + 1.000001, maxValues.get(k));
        }
        return series;
    }

    public ChartSeries getValues() {
        return toSeries();
    }
}
