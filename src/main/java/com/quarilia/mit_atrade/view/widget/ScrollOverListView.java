/*
 * A ListView that measures vertical drag between touch events and lets a ScrollOverListener take
 * over a move when the list is at its top and pulled down, or at its bottom and pushed up. The
 * listener is also asked whether to consume each move outright and whether to consume the release.
 * When the listener takes nothing, ListView scrolls as usual.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollOverListView extends ListView {
    private ScrollOverListener scrollListener;
    /**
     * Adapter positions up to this value count as the top; 0 means only when the first item is
     * visible.
     */
    private int topThreshold;
    /**
     * Trailing adapter items left out when checking whether the real last item is visible.
     */
    private int footerCount;
    private int lastTouchY;

    public ScrollOverListView(Context context) {
        super(context);
        this.scrollListener = new ScrollOverListenerAdapter(this);
        this.resetState();
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollListener = new ScrollOverListenerAdapter(this);
        this.resetState();
    }

    private void resetState() {
        this.topThreshold = 0;
        this.footerCount = 0;
    }

    public final void resetFooterCount() {
        this.footerCount = 0;
    }

    public final void setScrollListener(ScrollOverListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ACTION_DOWN (0) is recorded here as well, because a child may consume the down event so
        // onTouchEvent never sees it.
        if (event.getAction() == 0) {
            this.lastTouchY = (int)event.getRawY();
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getAction();
        int rawY = (int)event.getRawY();
        switch(action) {
            case 0:
                this.lastTouchY = rawY;
                break;
            case 1:
            case 3:
                // On ACTION_UP (1) or ACTION_CANCEL (3), canOverScrollBottom decides whether the
                // release is consumed.
                handled = this.scrollListener.canOverScrollBottom();
                break;
            case 2:
                int childCount;
                if ((childCount = this.getChildCount()) != 0) {
                    int itemCount = this.getAdapter().getCount() - this.footerCount;
                    // This is the distance since the previous event, not since the down:
                    // lastTouchY 500 and rawY 520 give deltaY 20, a 20 px pull down.
                    int deltaY = rawY - this.lastTouchY;
                    int firstTop = this.getChildAt(0).getTop();
                    int paddingTop = this.getListPaddingTop();
                    int lastBottom = this.getChildAt(childCount - 1).getBottom();
                    int bottomLimit = this.getHeight() - this.getPaddingBottom();
                    int firstVisiblePosition = this.getFirstVisiblePosition();
                    handled = this.scrollListener.isOverScrollAllowed(deltaY);
                    if (!handled) {
                        // pulled down while the list is at its top
                        if (firstVisiblePosition <= this.topThreshold && firstTop >= paddingTop && deltaY > 0 && (handled = this.scrollListener.onOverScrollTouch(event, deltaY))) {
                            break;
                        }

                        // pushed up while the list is at its bottom
                        if (childCount + firstVisiblePosition >= itemCount && lastBottom <= bottomLimit && deltaY < 0) {
                            handled = this.scrollListener.canOverScrollTop();
                        }
                    }
                }
        }

        // Updated on every event so that the next deltaY is an increment.
        this.lastTouchY = rawY;
        // A consumed event skips ListView's own scrolling for that event.
        return handled?true:super.onTouchEvent(event);
    }
}
