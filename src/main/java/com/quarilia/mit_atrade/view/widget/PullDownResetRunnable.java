/*
 * Runnable that calls PullDownView.resetHeader when run, so the header reset can be scheduled like
 * any other Runnable.
 */
package com.quarilia.mit_atrade.view.widget;

final class PullDownResetRunnable implements Runnable {
    final PullDownView pullDownView;

    PullDownResetRunnable(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public final void run() {
        pullDownView.resetHeader();
    }
}
