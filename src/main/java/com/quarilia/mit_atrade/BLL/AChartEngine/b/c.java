package com.quarilia.mit_atrade.BLL.AChartEngine.b;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;

/**
 * ChartSeries under the short names the chart builders use.
 */
public class c extends ChartSeries {
    public c(String title) {
        super(title);
    }

    public void a(double x, double y) {
        add(x, y);
    }

    public int d() {
        return getItemCount();
    }
}
