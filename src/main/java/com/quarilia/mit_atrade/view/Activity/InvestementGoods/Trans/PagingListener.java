package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class PagingListener implements PullDownActionListener {
    PagingListener(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownRefresh() {
        // pageIndex records the direction of the request: -1 for a pull-down refresh, 1 for
        // load-more.
        activity.pageIndex = -1;

        // trim the cached rows from the end before reloading
        if (activity.startIndex == 1 && activity.dataList.size() > ATradeApp.rowsPerPage * 3 - 1) {
            // The loop runs rowsPerPage - 1 times; with rowsPerPage 10, rows are trimmed
            // once the list holds 30 or more, and 9 are dropped.
            for (int i = 1; i < ATradeApp.rowsPerPage; i++)
                activity.dataList.remove(activity.dataList.size() - 1);
            activity.loadThread = new TradeListThread(activity);
            activity.loadThread.start();
        }

        // Refresh completion is reported right away, whether or not a load thread was started
        // above.
        activity.listView.notifyRefreshComplete(activity.dataList.isEmpty());
        activity.listView.notifyDataLoaded(activity.dataList.isEmpty());
    }

    @Override
    public final void onLoadMore() {
        activity.pageIndex = 1;

        // Unlike refresh, load-more reports completion only when no thread is started.
        if (activity.startIndex == 1) {
            // trim the cached rows from the front before loading more
            if (activity.dataList.size() > ATradeApp.rowsPerPage * 3 - 1)
                for (int i = 1; i < ATradeApp.rowsPerPage; i++)
                    activity.dataList.remove(0);

            activity.loadThread = new TradeListThread(activity);
            activity.loadThread.start();
        } else {
            activity.listView.notifyLoadMoreComplete(activity.dataList.isEmpty());
            activity.listView.notifyDataLoaded(activity.dataList.isEmpty());
        }
    }

    final IGoodsActiyTransQueryPassed activity;
}
