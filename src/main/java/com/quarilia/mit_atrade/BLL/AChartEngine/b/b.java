package com.quarilia.mit_atrade.BLL.AChartEngine.b;

import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartDataset;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;

/**
 * ChartDataset under the short names the chart builders use.
 */
public class b extends ChartDataset {
    public void a(ChartSeries series) {
        addSeries(series);
    }
}
