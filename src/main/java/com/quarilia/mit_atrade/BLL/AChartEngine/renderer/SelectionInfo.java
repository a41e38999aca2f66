package com.quarilia.mit_atrade.BLL.AChartEngine.renderer;

import android.graphics.Color;

/**
 * Colour and stroke shared by every kind of series renderer.
 */
public class SelectionInfo {
    private int color = Color.BLUE;
    private DashStyle stroke;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public DashStyle getStroke() {
        return stroke;
    }

    public void setStroke(DashStyle stroke) {
        this.stroke = stroke;
    }
}
