package com.quarilia.mit_atrade.BLL.AChartEngine;

import android.view.MotionEvent;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.renderer.ChartRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ChartListener;
import com.quarilia.mit_atrade.BLL.AChartEngine.tools.ZoomController;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns drags into a pan and pinches into a zoom of the chart's x range, then tells the
 * listeners.
 */
public abstract class TouchHandler {
    protected final AbstractChartRenderer chart;
    private final List<ChartListener> listeners = new ArrayList<ChartListener>();

    protected TouchHandler(AbstractChartRenderer chart) {
        this.chart = chart;
    }

    public void addListener(ChartListener listener) {
        listeners.add(listener);
    }

    public void setListener(ChartListener listener) {
        addListener(listener);
    }

    /**
     * Handles one touch event; pan is false while the cross hair follows the finger, and the x
     * range then stays put. Returns true, as the chart takes every event it is given.
     */
    public abstract boolean handleTouchEvent(MotionEvent event, boolean pan);

    public boolean handleTouch(MotionEvent event, boolean pan) {
        return handleTouchEvent(event, pan);
    }

    /** Moves the x range by the x units between the two pixel positions, inside the pan limits. */
    protected void pan(float oldX, float newX) {
        ChartRenderer settings = chart.getSettings();
        if (!settings.isPanEnabled()) {
            return;
        }
        double delta = chart.pixelToValue(oldX, 0, 0)[0] - chart.pixelToValue(newX, 0, 0)[0];
        double min = settings.getXAxisMin() + delta;
        double max = settings.getXAxisMax() + delta;
        double[] limits = settings.getPanLimits();
        if (limits != null) {
            if (max - min > limits[1] - limits[0]) {
                return;
            }
            if (min < limits[0]) {
                max += limits[0] - min;
                min = limits[0];
            } else if (max > limits[1]) {
                min -= max - limits[1];
                max = limits[1];
            }
        }
        settings.setXAxisMin(min);
        settings.setXAxisMax(max);
    }

    /** Widens or narrows the x range about its middle as the finger span shrinks or grows. */
    protected void zoom(float oldSpan, float newSpan) {
        ChartRenderer settings = chart.getSettings();
        if (!settings.isZoomEnabled() || oldSpan <= 0 || newSpan <= 0) {
            return;
        }
        double min = settings.getXAxisMin();
        double max = settings.getXAxisMax();
        double mid = (min + max) / 2;
        double half = (max - min) / 2 * oldSpan / newSpan;
        ZoomController.zoomTo(settings, mid - half, mid + half);
    }

    protected void notifyListeners() {
        for (ChartListener listener : listeners) {
            listener.panApplied();
        }
    }
}
