/*
 * Turns GestureDetector callbacks into scrolling, row presses and taps on a WigOTCPriceListView,
 * writing its gesture flags and driving its scroller directly. Each onDown clears the drag flags,
 * so the direction is decided afresh for every gesture.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.MotionEvent;

final class OtcGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final com.quarilia.mit_atrade.view.widget.WigOTCPriceListView listView;

    OtcGestureListener(WigOTCPriceListView otcPriceListView)
    {
        listView = otcPriceListView;
    }

    public final boolean onDown(MotionEvent motionevent)
    {
        if(!listView.scroller.isFinished())
            listView.scroller.forceFinished(true);
        listView.gestureDecided = false;
        listView.verticalDrag = false;
        listView.horizontalDrag = false;
        return false;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        listView.resetScrollY();
        listView.resetScrollX();
        listView.scroller.fling(0, 0, (int)f, (int)f1, -listView.getWidth(), listView.getWidth(), -listView.getHeight(), listView.getHeight());
        if(Math.abs(f) > Math.abs(f1))
        {
            // Horizontal distance is 1.3 times width times -vx/8000: vx -4000 on an 800 px view
            // gives 520, applied as 8 steps of 65.
            float f2 = 1.3F * (-f / 8000F * listView.getWidth());
            for(int i = 0; i < 8; i++)
            {
                listView.handleScroll((int)f2 * 1 / 8, 0);
                listView.redraw();
            }

        } else
        {
            // Vertical fling: vy 8000 on a 1000 px view gives -1000, applied as 10 steps of -100,
            // and integer division drops any remainder.
            float f3 = listView.getHeight() * (-f1 / 8000F);
            for(int j = 0; j < 10; j++)
            {
                listView.scrollVertically((int)f3 * 1 / 10);
                listView.redraw();
            }

        }
        return false;
    }

    public final void onLongPress(MotionEvent motionevent)
    {
        listView.pressRowAt(motionevent.getY());
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Only the vertical distance is used, in three integer thirds: 10.7 becomes 10 and steps
        // of 3, so 1 pixel is lost.
        for(int i = 0; i < 3; i++)
        {
            listView.scrollVertically((int)f1 * 1 / 3);
            listView.redraw();
        }
        return false;
    }

    public final void onShowPress(MotionEvent motionevent)
    {
        listView.pressRowAt(motionevent.getY());
    }

    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        // A tap exactly on the header's bottom edge counts as a header tap.
        if(motionevent.getY() <= (float)listView.getHeaderHeight())
            listView.onHeaderTap(motionevent.getX());
        else
            listView.onRowTap(motionevent.getY());
        return false;
    }
}
