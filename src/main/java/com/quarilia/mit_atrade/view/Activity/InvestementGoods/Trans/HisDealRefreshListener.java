/*
 * Drives paging of the history deal list from pull gestures. Both directions lock dealAdapter and
 * do nothing while activity.isLoading is set. Pull-down sets pullDirection to -1 and queries only
 * past page 3. Pull-up sets it to 1 and always starts a DealQueryTask after markLoading.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class HisDealRefreshListener implements PullDownActionListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    HisDealRefreshListener(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownRefresh() {
        // The isLoading check and the start of a query happen as one step for any code that also
        // locks dealAdapter.
        synchronized (activity.dealAdapter) {
            if (!activity.isLoading) {
                activity.pullDirection = -1;
                // With requestPage at 3 or below, pull-down starts no query and only closes the
                // refresh indicator.
                if (activity.requestPage > 3) {
                    IGoodsActiyTransQueryHisDeal.markLoading(activity);
                    activity.dataThread = new DealQueryTask(activity);
                    activity.dataThread.start();
                }
                // Runs whether or not a query started, passing whether dealList is empty at this
                // moment.
                activity.pullDownList.onRefreshComplete(activity.dealList.isEmpty());
                activity.pullDownList.updateEmptyView(activity.dealList.isEmpty());
            }
        }
    }

    /**
     * 下拉动作监听器 - 上拉加载更多
     */
    @Override
    public final void onLoadMore() {
        synchronized (activity.dealAdapter) {
            if (!activity.isLoading) {
                activity.pullDirection = 1;
                // Marked before the thread starts, so a second pull that arrives meanwhile sees
                // isLoading and is skipped.
                IGoodsActiyTransQueryHisDeal.markLoading(activity);
                activity.dataThread = new DealQueryTask(activity);
                activity.dataThread.start();
            }
        }
    }
}
