/*
 * Handles pull gestures on the deal list by starting a DealListFetchThread, with loadDirection -1
 * for pull-down and 1 for load-more. Both paths lock on the deal adapter and check the shared
 * loading flag, so pulls do nothing while a fetch is marked running.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class DealPullListener implements com.quarilia.mit_atrade.view.widget.PullDownActionListener {
    final ActiyTransDeal activity;

    DealPullListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onPullDownRefresh() {

        synchronized (activity.dealAdapter) {
            if (!activity.loading) {
                activity.loadDirection = -1;

                // Pull-down only fetches when more than three items are counted. With loadedCount
                // 3 no thread starts, loading stays false, and the indicators below are simply
                // closed.
                if (activity.loadedCount > 3) {
                    activity.loading = true;
                    activity.fetchThread = new DealListFetchThread(activity);
                    activity.fetchThread.start();
                }

                activity.dealListView.onLoadFinished(activity.dealList.isEmpty());
                activity.dealListView.onRefreshFinished(activity.dealList.isEmpty());
            }
        }
    }

     @Override
    public final void onLoadMore() {

        synchronized (activity.dealAdapter) {
            if (!activity.loading) {
                activity.loadDirection = 1;
                activity.loading = true;
                activity.fetchThread = new DealListFetchThread(activity);
                activity.fetchThread.start();
            }
        }
    }
}
