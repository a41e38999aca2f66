package com.quarilia.mit_atrade.BLL.AChartEngine.tools;

/**
 * Told after a drag or pinch has moved the visible x range of a chart.
 */
public interface ChartListener {
    void panApplied();
}
