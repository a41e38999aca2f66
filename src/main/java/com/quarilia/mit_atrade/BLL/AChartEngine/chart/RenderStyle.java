package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

/**
 * How bars of several series share a column; every chart here draws them side by side.
 */
public enum RenderStyle {
    DEFAULT
}
