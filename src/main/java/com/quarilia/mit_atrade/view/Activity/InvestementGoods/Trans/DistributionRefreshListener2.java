package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * Pull listener for the distribution list. Pull-down sets pageNum to -1 and pull-up sets it to 1.
 * Both reuse rowsPerPage as the trim size.
 */
final class DistributionRefreshListener2 implements com.quarilia.mit_atrade.view.widget.PullDownActionListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryDistribution activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    DistributionRefreshListener2(IGoodsActiyTransQueryDistribution activity) {
        this.activity = activity;
    }

    /**
     * 下拉动作监听器 - 下拉刷新
     */
    @Override
    public final void onPullDownRefresh() {
        activity.pageNum = -1;
        // Trims only when selectedIndex is 1 and the list is large. Example: with rowsPerPage
        // 10, more than 29 items drops the last 9.
        if (activity.selectedIndex == 1 && activity.items.size() > 3 * ATradeApp.rowsPerPage - 1) {
            for (int i = 1; i < ATradeApp.rowsPerPage; i++) {
                activity.items.remove(activity.items.size() - 1);
            }
            activity.queryThread = new TradeListQueryThread(activity);
            activity.queryThread.start();
        }
        // Completion is reported at once, even while a started query thread is still running.
        activity.pullDownView.onRefreshComplete(activity.items.isEmpty());
        activity.pullDownView.updateEmptyView(activity.items.isEmpty());
    }

    /**
     * 下拉动作监听器 - 上拉加载更多
     */
    @Override
    public final void onLoadMore() {
        activity.pageNum = 1;
        if (activity.selectedIndex == 1) {
            //如果栈中的记录超过3个页面则清理
            if (activity.items.size() > 3 * ATradeApp.rowsPerPage - 1) {
                for (int i = 1; i < ATradeApp.rowsPerPage; i++) {
                    activity.items.remove(0);
                }
            }
            activity.queryThread = new TradeListQueryThread(activity);
            activity.queryThread.start();
        } else {
            activity.pullDownView.onLoadMoreComplete(activity.items.isEmpty());
            activity.pullDownView.updateEmptyView(activity.items.isEmpty());
        }
    }

}
