/*
 * ScrollOverListener that answers false to every query and to every over-scroll touch. It keeps a
 * reference to its ScrollOverListView that none of the four methods reads.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.MotionEvent;

final class ScrollOverListenerAdapter implements ScrollOverListener {
    final ScrollOverListView listView;

    ScrollOverListenerAdapter(ScrollOverListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean canOverScrollBottom() {
        return false;
    }

    @Override
    public final boolean canOverScrollTop() {
        return false;
    }

    @Override
    public final boolean isOverScrollAllowed(int deltaY) {
        // Returns false for any deltaY, whether positive, negative or zero.
        return false;
    }

    @Override
    public final boolean onOverScrollTouch(MotionEvent event, int deltaY) {
        return false;
    }
}
