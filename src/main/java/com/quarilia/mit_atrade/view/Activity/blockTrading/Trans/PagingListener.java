package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

/**
 * 分页操作监听器
 *
 */
final class PagingListener implements PullDownActionListener {

    // 外部类实例
    final ActiyTransQueryResults activity;

    PagingListener(ActiyTransQueryResults activity) {

        this.activity = activity;
    }

    /**
     * 自定义下拉刷新接口回调函数
     */
    @Override
    public final void onPullDownRefresh() {

        // 设定当前查询方向为向下滚动
        activity.sortDirection = -1;

        // Only paged queries holding at least three pages are trimmed and re-queried. For example,
        // with rowsPerPage 10, that means 30 or more rows.
        if (activity.queryType == 1 && activity.dataList.size() > (ATradeApp.rowsPerPage * 3 - 1)) {

            // The loop runs rowsPerPage - 1 times, so with 10 it drops 9 rows from the end.
            for (int i = 1; i < ATradeApp.rowsPerPage; i++) {

                activity.dataList.remove(activity.dataList.size() - 1);
            }

            activity.queryThread = new QueryResultsThread(activity);

            activity.queryThread.start();
        }

        // Refresh is reported at once, before any started query thread returns.
        activity.pullDownView.notifyRefreshed(activity.dataList.isEmpty());

        activity.pullDownView.notifyDataLoaded(activity.dataList.isEmpty());
    }

    /**
     * 自定义上拉加载更多接口回调函数
     */
    @Override
    public final void onLoadMore() {

        // 设定当前查询方向为向上滚动
        activity.sortDirection = 1;

        if (activity.queryType == 1) {

            // 数据过多时丢弃列表开头的数据以限制内存占用
            if (activity.dataList.size() > (ATradeApp.rowsPerPage * 3 - 1)) {

                for (int i = 1; i < ATradeApp.rowsPerPage; i++) {

                    // This drops rowsPerPage - 1 rows from the front, mirroring the tail trim
                    // done on pull-down.
                    activity.dataList.remove(0);
                }

            }

            activity.queryThread = new QueryResultsThread(activity);

            activity.queryThread.start();

        } else {
            // Non-paged queries load nothing more, so loading is ended immediately.
            activity.pullDownView.notifyMoreLoaded(activity.dataList.isEmpty());

            activity.pullDownView.notifyDataLoaded(activity.dataList.isEmpty());
        }

    }
}
