/*
 * Converts GestureDetector callbacks on a WigPriceListView into two-axis scrolling, row
 * highlighting and header or row clicks. It writes the list view's direction flags and fling
 * offsets and drives its scroller. It calls redraw after every scroll step, so each partial move
 * is drawn.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.MotionEvent;

//手势探测器，只取其中的几个动作进行处理。
final class PriceGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final WigPriceListView listView;

    private PriceGestureListener(WigPriceListView priceListView)
    {
        listView = priceListView;
    }

    public final boolean onDown(MotionEvent e)
    {
        if(!listView.scroller.isFinished())//listView滚动是否完成
            listView.scroller.forceFinished(true);//未完成不等待，强制完成
        listView.directionLocked = false;//与方向有关的变量全置为false
        listView.verticalScrolling = false;
        listView.horizontalScrolling = false;
        return false;
    }

    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY)
    {
        listView.flingY = 0;
        listView.flingX = 0;
        // The bounds are plus or minus the view width and height around the 0,0 start.
        listView.scroller.fling(0, 0, (int)velocityX, (int)velocityY, -listView.getWidth(), listView.getWidth(), -listView.getHeight(), listView.getHeight());
            //按速度绝对值较大的方向移动
            if(Math.abs(velocityX) > Math.abs(velocityY))
            {
                // For vx -8000 on a 500 px view this gives 650, applied as 8 steps of 81, so
                // integer division loses 2.
                float f2 = 1.3f * (-velocityX / 8000F * listView.getWidth());
                //把距离分成8段连续移动，使移动显得连贯
                for (int i = 0; i < 8; i++) {
                    listView.onScrollDelta((int) f2 * 1 / 8, 0);
                    listView.redraw();
                }
            } else  //纵向移动，分成10段
            {
                // For vy 4000 on a 1200 px view this gives -600, applied as 10 steps of -60.
                float f3 = listView.getHeight() * (-velocityY / 8000.0F);
                for (int j = 0; j < 10; j++) {
                    listView.onScrollDelta(0, (int) f3 * 1 / 10);
                    listView.redraw();
                }
            }
        return false;
    }

    //长按事件
    public final void onLongPress(MotionEvent e)
    {
        listView.highlightRow(e.getY());
    }

    //滑动手势处理
    public final boolean onScroll(MotionEvent firstEvent, MotionEvent endEvent, float velocityX, float velocityY)
    {
        for (int i = 0; i < 3; i++)
        {
            // The third and fourth arguments are GestureDetector's scroll distances since the last
            // callback, not velocities, and each axis moves in three integer thirds.
            listView.onScrollDelta((int)velocityX * 1 / 3, (int)velocityY * 1 / 3);
            listView.redraw();
        }
        return false;
    }

    //按下不算长按的操作
    public final void onShowPress(MotionEvent e)
    {
        listView.highlightRow(e.getY());
    }

    //轻轻点击屏幕事件
    public final boolean onSingleTapUp(MotionEvent e)
    {
        // A y equal to the header height counts as a header click.
        if(e.getY() <= (float)listView.getHeaderHeight())//判断点击位置，高于还是低于标题高度
            listView.onHeaderClick(e.getX());
        else
            listView.onRowClick(e.getY());
        return false;
    }
}
