/*
 * Runnable that ScrollBackTask posts to the view's handler once the header settles at refresh
 * height. It switches the header to its loading look and then asks the action listener to refresh.
 */
package com.quarilia.mit_atrade.view.widget;

final class RefreshCompleteRunnable implements Runnable {
    final ScrollBackTask task;

    RefreshCompleteRunnable(ScrollBackTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.pullDownView.onRefreshStart();
        task.pullDownView.arrowView.clearAnimation();
        // 4 is View.INVISIBLE and 0 below is View.VISIBLE, so the arrow gives way to the progress
        // view in the same place.
        task.pullDownView.arrowView.setVisibility(4);
        task.pullDownView.progressView.setVisibility(0);
        task.pullDownView.actionListener.onPullDownRefresh();
    }
}
