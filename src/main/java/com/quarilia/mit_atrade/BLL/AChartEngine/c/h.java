package com.quarilia.mit_atrade.BLL.AChartEngine.c;

import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.DashStyle;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.SeriesRenderer;

/**
 * SeriesRenderer under the short names the chart builders use.
 */
public class h extends SeriesRenderer {
    public void a(int color) {
        setColor(color);
    }

    public void a(float width) {
        setLineWidth(width);
    }

    /** Draws the line solid. */
    public void k() {
        setStroke(DashStyle.SOLID);
    }
}
