/*
 * Timer task that shrinks the pull-down header by 10 px per run until it reaches
 * refreshHeaderHeight, then starts a refresh. Each step is handed to the view's handler as message
 * 1. Bit 8 of the shared state cancels the task at any run.
 */
package com.quarilia.mit_atrade.view.widget;

import java.util.TimerTask;

final class ScrollBackTask extends TimerTask {
    final PullDownView pullDownView;

    ScrollBackTask(PullDownView pullDownView) {
        super();
        this.pullDownView = pullDownView;
    }

    @Override
    public final void run() {
        if((pullDownView.state & 8) == 8)
        {
            cancel();
        } else
        {
            pullDownView.headerHeight = pullDownView.headerHeight - 10;
            // Example: a header of 85 with a refresh height of 60 steps to 75, then 65, then 55,
            // which is clamped to 60.
            if(pullDownView.headerHeight > pullDownView.refreshHeaderHeight)
                pullDownView.handler.sendEmptyMessage(1);
            else
            {
                pullDownView.headerHeight = pullDownView.refreshHeaderHeight;
                pullDownView.handler.sendEmptyMessage(1);
                // 回到刷新位置后，若未在刷新则开始刷新
                if(pullDownView.pullEnabled && (pullDownView.state & 1) != 1)
                {
                    // Bit 1 is set before posting so that a later run cannot start a second
                    // refresh. The refresh work is posted through the handler rather than run on
                    // the timer thread.
                    pullDownView.state = pullDownView.state | 1;
                    pullDownView.handler.post(new RefreshCompleteRunnable(this));
                }
                // The task cancels whether or not a refresh was started.
                cancel();
            }
        }
    }
}
