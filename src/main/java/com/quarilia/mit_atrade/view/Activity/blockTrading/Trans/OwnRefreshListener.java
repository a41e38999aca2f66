package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

/**
 * 持仓列表刷新回调监听器
 */
final class OwnPullRefreshListener implements PullDownActionListener {
	final ActiyTransOwn own;

	OwnPullRefreshListener(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public void onPullDownRefresh() {
		// Locking on positionAdapter keeps refresh and load more from running the isLoading check
		// and thread start at once.
		synchronized (own.positionAdapter) {
			if (!own.isLoading) {
				own.loadDirection = -1;
				// Pull-down reloads only once loadCount is above 3; either way the refresh
				// indicators are closed.
				if (own.loadCount > 3) {
					ActiyTransOwn.access$900(own);
					own.orderPageThread = new OrderPageThread(
							own);
					own.orderPageThread.start();
				}
				own.positionListView.finishRefresh(own.positionList.isEmpty());
				own.positionListView.finishLoadMore(own.positionList
						.isEmpty());
			}
		}
	}

	@Override
	public void onLoadMore() {
		synchronized (own.positionAdapter) {
			if (!own.isLoading) {
				own.loadDirection = 1;
				ActiyTransOwn.access$900(own);
				own.orderPageThread = new OrderPageThread(
						own);
				own.orderPageThread.start();
			}
		}
	}
}
