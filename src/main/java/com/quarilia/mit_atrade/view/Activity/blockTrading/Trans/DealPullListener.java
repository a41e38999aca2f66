package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class DealPullListener implements com.quarilia.mit_atrade.view.widget.PullListener {
    final ActiyTransDeal activity;

    DealPullListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onRefresh() {

        // Nothing runs once the activity is stopped. Direction -1 marks a refresh and 1 a
        // load-more.
        synchronized (activity.sortLock) {
            if (!activity.isStopped) {
                activity.direction = -1;

                // A refresh refetches only after more than three loads. The finish calls below run
                // at once, without waiting for the fetch thread.
                if (activity.loadCount > 3) {
                    ActiyTransDeal.startFetch(activity);
                    activity.refreshThread = new DealListFetchThread(activity);
                    activity.refreshThread.start();
                }

                activity.pullLayout.onLoadFinished(activity.dealList.isEmpty());
                activity.pullLayout.onRefreshFinished(activity.dealList.isEmpty());
            }
        }
    }

     @Override
    public final void onLoadMore() {

        synchronized (activity.sortLock) {
            if (!activity.isStopped) {
                activity.direction = 1;
                ActiyTransDeal.startFetch(activity);
                activity.refreshThread = new DealListFetchThread(activity);
                activity.refreshThread.start();
            }
        }
    }
}
