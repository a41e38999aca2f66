/*
 * Runnable that, only when the PullDownView has a scroll listener, reads the list's first visible
 * position, its child count and the listener into local variables. With no listener it reads
 * nothing.
 */
package com.quarilia.mit_atrade.view.widget;

final class PullDownScrollRunnable implements Runnable {
    final PullDownView pullDownView;

    PullDownScrollRunnable(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public final void run() {
        if(pullDownView.scrollListener != null) 
        {
            int firstVisiblePosition = pullDownView.listView.getFirstVisiblePosition();
            int childCount = pullDownView.listView.getChildCount();
            PullDownScrollListener listener = pullDownView.scrollListener;
        }
    }
}
