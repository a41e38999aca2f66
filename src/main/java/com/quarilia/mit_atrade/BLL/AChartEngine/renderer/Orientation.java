package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

/**
 * Chart orientation; a vertical chart is drawn turned by 90 degrees.
 */
public enum Orientation {
    HORIZONTAL(0), VERTICAL(90);

    private final int angle;

    Orientation(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
