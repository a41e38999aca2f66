package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class SubscribePagingListener implements PullDownActionListener {
    SubscribePagingListener(IGoodsActiyTransQuerySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownRefresh() {
        // touchMode records the direction of the request: -1 for a pull-down refresh, 1 for
        // load-more.
        activity.touchMode = -1;

        // trim the cached rows from the end before reloading
        if (activity.pageIndex == 1 && activity.orders.size() > ATradeApp.rowsPerPage * 3 - 1) {
            // The loop runs rowsPerPage - 1 times; with rowsPerPage 10, rows are trimmed
            // once orders holds 30 or more, and 9 are dropped.
            for (int i = 1; i < ATradeApp.rowsPerPage; i++)
                activity.orders.remove(activity.orders.size() - 1);
        }
        // Every pull-down reloads the whole list, trimmed or not.
        activity.queryThread = new SubscribeListThread(activity);
        activity.queryThread.start();

        // Refresh completion is reported right away; the reloaded rows arrive through the handler.
        activity.pullDownView.notifyRefreshComplete(activity.orders.isEmpty());
        activity.pullDownView.notifyDataLoaded(activity.orders.isEmpty());
    }

    @Override
    public final void onLoadMore() {
        activity.touchMode = 1;

        // Load-more reports completion here only when no query thread is started.
        if (activity.pageIndex == 1) {
            // trim the cached rows from the front before loading more
            if (activity.orders.size() > ATradeApp.rowsPerPage * 3 - 1) {
                for (int i = 1; i < ATradeApp.rowsPerPage; i++)
                    activity.orders.remove(0);
            }

            activity.queryThread = new SubscribeListThread(activity);
            activity.queryThread.start();
        } else {
            activity.pullDownView.notifyLoadMoreComplete(activity.orders.isEmpty());
            activity.pullDownView.notifyDataLoaded(activity.orders.isEmpty());
        }
    }

    final IGoodsActiyTransQuerySubscribe activity;
}
