package com.quarilia.mit_atrade.BLL.AChartEngine;

import android.view.MotionEvent;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;

/**
 * Drags and pinches of the OTC chart view. Each move leaves the finger x before the move in the
 * view's currentX and the x after it in startX; a pinch leaves the finger spans before and after
 * the move in currentSpan and startSpan.
 */
final class ChartTouchHandler extends TouchHandler {
    private final OTCMyGraphicalView view;
    private float oldX = -1;
    private float oldSpan = -1;

    ChartTouchHandler(OTCMyGraphicalView view, AbstractChartRenderer chart) {
        super(chart);
        this.view = view;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event, boolean pan) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            oldX = event.getX(0);
            oldSpan = -1;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
            oldX = event.getX(0);
            oldSpan = Math.abs(event.getX(1) - oldX);
        } else if (action == MotionEvent.ACTION_MOVE && oldX >= 0) {
            float newX = event.getX(0);
            view.currentX = oldX;
            view.startX = newX;
            view.multiTouch = event.getPointerCount() > 1 && oldSpan > 0;
            if (view.multiTouch) {
                float newSpan = Math.abs(event.getX(1) - newX);
                view.currentSpan = oldSpan;
                view.startSpan = newSpan;
                zoom(oldSpan, newSpan);
                notifyListeners();
                oldSpan = newSpan;
            } else if (pan) {
                pan(oldX, newX);
                notifyListeners();
            }
            oldX = newX;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
            oldX = -1;
            oldSpan = -1;
        }
        return true;
    }
}
