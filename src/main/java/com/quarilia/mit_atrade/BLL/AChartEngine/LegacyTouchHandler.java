package com.quarilia.mit_atrade.BLL.AChartEngine;

import android.view.MotionEvent;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;

/**
 * One-finger drags of the K-line view; each move pans the chart and leaves the finger x before
 * the move in the view's currentX and the x after it in lastX.
 */
class LegacyTouchHandler extends TouchHandler {
    protected final MyGraphicalView view;
    /** Finger x at the previous event, -1 while no finger is down. */
    protected float oldX = -1;

    LegacyTouchHandler(MyGraphicalView view, AbstractChartRenderer chart) {
        super(chart);
        this.view = view;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event, boolean pan) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            oldX = event.getX();
        } else if (action == MotionEvent.ACTION_MOVE && oldX >= 0) {
            float newX = event.getX();
            view.currentX = oldX;
            view.lastX = newX;
            view.twoFingers = false;
            if (pan) {
                pan(oldX, newX);
                notifyListeners();
            }
            oldX = newX;
        } else if (action == MotionEvent.ACTION_UP) {
            oldX = -1;
        }
        return true;
    }
}
