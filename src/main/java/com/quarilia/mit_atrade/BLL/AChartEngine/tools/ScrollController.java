/*
 * Sets the chart's x axis back to the range from getInitialRange: index 0 becomes the minimum and
 * index 1 the maximum.
 */
package com.quarilia.mit_atrade.BLL.AChartEngine.tools;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;

/**
 * Puts the x range back to the one the chart was built with.
 */
public class ScrollController {
    private final AbstractChartRenderer chart;

    public ScrollController(AbstractChartRenderer chart) {
        this.chart = chart;
    }

    public void apply() {
        ChartRenderer settings = chart.getSettings();
        // Needs an array of at least two values; a shorter one throws when index 1 is read.
        double[] initial = settings.getInitialRange();
        settings.setXAxisMin(initial[0]);
        settings.setXAxisMax(initial[1]);
    }

    public void reset() {
        apply();
    }
}
