package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class DealRefreshListener implements com.quarilia.mit_atrade.view.widget.PullListener {
    final ActiyTransDeal activity;

    DealRefreshListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onRefresh() {
        // No fetch is made; the indicators close at once, reporting whether dataList is empty.
        activity.feedLayout.onLoadFinished(activity.dataList.isEmpty());
        activity.feedLayout.onRefreshFinished(activity.dataList.isEmpty());

    }

    @Override
    public final void onLoadMore() {
    }

}
