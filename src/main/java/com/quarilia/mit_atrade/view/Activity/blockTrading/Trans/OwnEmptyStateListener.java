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
		// Both actions only close the detail list indicators; nothing is fetched.
		own.detailListView.finishPullRefresh(own.detailList.isEmpty());
		own.detailListView
				.finishLoadMore(own.detailList.isEmpty());
	}

	@Override
	public void onLoadMore() {
		own.detailListView.finishPullRefresh(own.detailList.isEmpty());
		own.detailListView
				.finishLoadMore(own.detailList.isEmpty());
	}
}
