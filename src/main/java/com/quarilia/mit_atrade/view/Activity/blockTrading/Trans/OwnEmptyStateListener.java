/*
 * Pull listener for the summary list that fetches nothing. Both refresh and load-more just end the
 * pull-refresh and load-more states, passing whether own.totalItems is empty.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

/**
 * 刷新或加载更多时只更新列表状态
 */
final class OwnEmptyStateListener implements PullDownActionListener {
	final ActiyTransOwn own;

	OwnEmptyStateListener(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public void onPullDownRefresh() {
		own.summaryListView.finishPullRefresh(own.totalItems.isEmpty());
		own.summaryListView
				.finishLoadMore(own.totalItems.isEmpty());
	}

	@Override
	public void onLoadMore() {
		own.summaryListView.finishPullRefresh(own.totalItems.isEmpty());
		own.summaryListView
				.finishLoadMore(own.totalItems.isEmpty());
	}
}
