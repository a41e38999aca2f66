/*
 * Ends a pull-down refresh on the summary list at once, telling the view whether summaryList is
 * empty, without fetching anything; load-more requests are ignored.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class DealRefreshListener implements com.quarilia.mit_atrade.view.widget.PullDownActionListener {
    final ActiyTransDeal activity;

    DealRefreshListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onPullDownRefresh() {
        activity.summaryListView.onLoadFinished(activity.summaryList.isEmpty());
        activity.summaryListView.onRefreshFinished(activity.summaryList.isEmpty());

    }

    @Override
    public final void onLoadMore() {
    }

}
