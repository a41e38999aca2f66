package com.quarilia.mit_atrade.BLL.AChartEngine;

import android.view.MotionEvent;

import com.quarilia.mit_atrade.BLL.AChartEngine.chart.AbstractChartRenderer;

/**
 * Drags and two-finger pinches of the K-line view. A pinch zooms and leaves the second finger's
 * x before the move in the view's currentX2 and the x after it in lastX2.
 */
final class ModernTouchHandler extends LegacyTouchHandler {
    /** Second finger x at the previous event, -1 while fewer than two fingers are down. */
    private float oldX2 = -1;

    ModernTouchHandler(MyGraphicalView view, AbstractChartRenderer chart) {
        super(view, chart);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event, boolean pan) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
            oldX = event.getX(0);
            oldX2 = event.getX(1);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            oldX = -1;
            oldX2 = -1;
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1 && oldX2 >= 0) {
            float newX = event.getX(0);
            float newX2 = event.getX(1);
            view.currentX = oldX;
            view.lastX = newX;
            view.currentX2 = oldX2;
            view.lastX2 = newX2;
            view.twoFingers = true;
            zoom(Math.abs(oldX2 - oldX), Math.abs(newX2 - newX));
            notifyListeners();
            oldX = newX;
            oldX2 = newX2;
        } else {
            return super.handleTouchEvent(event, pan);
        }
        return true;
    }
}
