/*
 * Timer task that collapses the pull-down header by 10 px per run down to 0. Each step is handed
 * to the view's handler as message 1. The task cancels itself once the height reaches 0, or at any
 * run where bit 8 of the shared state is set.
 */
package com.quarilia.mit_atrade.view.widget;

import java.util.TimerTask;

final class HeaderScrollTask extends TimerTask {
    final PullDownView pullDownView;

    HeaderScrollTask(PullDownView pullDownView) {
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
            // 每次收起10个像素，直到完全隐藏
            pullDownView.headerHeight = pullDownView.headerHeight - 10;
            // Example: from 25 the runs give 15, then 5, then -5. The -5 is clamped to 0 and sent
            // once more, and then the task stops.
            if(pullDownView.headerHeight > 0)
                pullDownView.handler.sendEmptyMessage(1);
            else
            {
                pullDownView.headerHeight = 0;
                pullDownView.handler.sendEmptyMessage(1);
                cancel();
            }
        }
    }
}
