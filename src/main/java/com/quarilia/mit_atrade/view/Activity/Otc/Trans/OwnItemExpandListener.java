/*
 * Paging listener for the individual holdings list. Each accepted move records pageDirection, sets
 * isLoading and starts an OwnHoldingPageThread. isLoading is cleared only when UiHandler handles
 * message 1002, and the lock on holdAdapter plus the isLoading check keep a second request from
 * starting while one is pending.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

final class OwnItemExpandListener implements
        OnSlidePagingListener {

    final OtcActiyTransOwn activity;

    OwnItemExpandListener(OtcActiyTransOwn activity) {
        this.activity = activity;
    }
    @Override
    public final void onPageBackward() {
        synchronized (activity.holdAdapter) {
            if (!activity.isLoading) {
                activity.pageDirection = -1;
                // Backward loads start only past page 3, which matches the three-page window
                // UiHandler keeps. The completion calls below run at once whether or not a thread
                // was started.
                if (activity.currentPage > 3) {
                    activity.isLoading = true;
                    activity.ownSummaryThread = new OwnHoldingPageThread(activity);
                    activity.ownSummaryThread.start();
                }
                activity.ownListView.onBackwardComplete(activity.holdList.isEmpty());
                activity.ownListView.onLoadComplete(activity.holdList.isEmpty());
            }
        }
    }

    @Override
    public final void onPageForward() {
        synchronized (activity.holdAdapter) {
            if (!activity.isLoading) {
                activity.pageDirection = 1;
                activity.isLoading = true;
                activity.ownSummaryThread = new OwnHoldingPageThread(activity);
                activity.ownSummaryThread.start();
            }
        }
    }

}
