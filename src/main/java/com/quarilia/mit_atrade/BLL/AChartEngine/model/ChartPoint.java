package com.quarilia.mit_atrade.BLL.AChartEngine.model;

/**
 * A point on the chart canvas, in pixels.
 */
public final class ChartPoint {
    private final float x;
    private final float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
