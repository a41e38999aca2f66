/*
 * Polls a WigHorScrView until its horizontal scroll position stops changing, then calls its
 * OnScrollSettledListener unless the view rests at the left or right end. While the position still
 * moves, it records the position and reposts the view's scrollTask after scrollInterval. Once the
 * position has settled, it does not repost.
 */
package com.quarilia.mit_atrade.view.widget;

import android.graphics.Rect;

final class ScrollSettleRunnable
    implements Runnable
{

    final WigHorScrView scrollView;

    ScrollSettleRunnable(WigHorScrView horizontalScrollView)
    {
        scrollView = horizontalScrollView;
    }

    public final void run()
    {
        int scrollX = scrollView.getScrollX();
        if (scrollView.lastScrollX - scrollX == 0)
        {
            if (scrollView.scrollListener != null)
            {
                OnScrollSettledListener listener = scrollView.scrollListener;
                Rect rect = new Rect();
                scrollView.getDrawingRect(rect);
                if (scrollView.getScrollX() == 0) {
                    //停在最左端时不通知
                } else {
                    float f2 = (float) scrollView.getPaddingLeft();
                    float f3 = (float) scrollView.getPaddingRight();
                    int i2 = scrollView.contentWidth;
                    // At the right end the drawing rect's right edge equals contentWidth plus both
                    // paddings, for example 1000 + 10 + 10 = 1020.
                    if (((float)i2 + f2 + f3 == (float) rect.right))
                    {
                        //停在最右端时不通知
                    } else {
                        scrollView.scrollListener.buildMenuItems();
                    }
                }
            }
        }else
            //仍在滚动，记录位置后稍后再检测
        {
            scrollView.lastScrollX = scrollView.getScrollX();
            scrollView.postDelayed(scrollView.scrollTask, scrollView.scrollInterval);
        }
    }
}
