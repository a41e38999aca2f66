package com.quarilia.mit_atrade.BLL.AChartEngine.chart;

import android.graphics.RectF;

/**
 * The screen area of one drawn value, with the value it stands for.
 */
public final class Segment {
    private final RectF area;
    private final double x;
    private final double y;

    public Segment(RectF area, double x, double y) {
        this.area = area;
        this.x = x;
        this.y = y;
    }
}
