/*
 * Feeds horizontal scroll distances from a GestureDetector to a WigLayoutRelative's DragListener
 * while no click is flagged.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.MotionEvent;

public final class RelativeGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final WigLayoutRelative layout;

    public RelativeGestureListener(WigLayoutRelative relativeLayout)
    {
        layout = relativeLayout;
    }

    public final boolean onDown(MotionEvent e)
    {
        layout.clicked = false;
        return super.onDown(e);
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // onScroll returns true unless vertical travel since the down event exceeds horizontal
        // travel: down at (0,0) and now at (30,40) gives false.
        if(!layout.clicked && layout.clickListener != null)
        {
            layout.clickListener.onDrag(distanceX);
        }
        //纵向位移大于横向位移时返回false
        return !(Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX()));
    }
}
