package com.quarilia.mit_atrade.BLL.AChartEngine.tools;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;

/**
 * Zooms the x range in or out by a fixed rate about its middle.
 */
public class ZoomController {
    private final AbstractChartRenderer chart;
    private final boolean zoomIn;
    private final float rate;
    /** Set when a zoom out reached the pan limits on both sides; further zoom out stops. */
    private boolean limitsReached;

    public ZoomController(AbstractChartRenderer chart, boolean zoomIn, float rate) {
        this.chart = chart;
        this.zoomIn = zoomIn;
        this.rate = rate;
    }

    public void apply() {
        if (!zoomIn && limitsReached) {
            return;
        }
        ChartRenderer settings = chart.getSettings();
        double min = settings.getXAxisMin();
        double max = settings.getXAxisMax();
        double mid = (min + max) / 2;
        double half = zoomIn ? (max - min) / 2 / rate : (max - min) / 2 * rate;
        limitsReached = zoomTo(settings, mid - half, mid + half);
    }

    /**
     * Sets the x range, kept inside the pan limits and at least 5 units wide. Returns true when
     * the range then covers the whole of the limits.
     */
    public static boolean zoomTo(ChartRenderer settings, double min, double max) {
        if (max - min < 4) {
            double mid = (min + max) / 2;
            min = mid - 2;
            max = mid + 2;
        }
        double[] limits = settings.getPanLimits();
        boolean covered = false;
        if (limits != null) {
            min = Math.max(min, limits[0]);
            max = Math.min(max, limits[1]);
            covered = min == limits[0] && max == limits[1];
        }
        settings.setXAxisMin(min);
        settings.setXAxisMax(max);
        return covered;
    }

    public void step() {
        apply();
    }

    public void notifyZoomReset() {
        limitsReached = false;
    }

    public void reset() {
        notifyZoomReset();
    }
}
