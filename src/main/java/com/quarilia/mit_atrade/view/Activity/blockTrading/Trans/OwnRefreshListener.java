/*
 * Pull listener for the order list. It starts OrderPageThread paging while holding the lock on
 * own.listAdapter. own.loading, once set true, blocks any new start until it is cleared.
 */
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
		// Pull-down sets pageNo to -1 but starts a thread only when pageIndex is above 3. It
		// closes the refresh and load-more states right away rather than when the thread ends.
		synchronized (own.listAdapter) {
			if (!own.loading) {
				own.pageNo = -1;
				if (own.pageIndex > 3) {
					own.loading = true;
					own.orderPageThread = new OrderPageThread(
							own);
					own.orderPageThread.start();
				}
				own.orderListView.finishRefresh(own.orders.isEmpty());
				own.orderListView.finishLoadMore(own.orders
						.isEmpty());
			}
		}
	}

	@Override
	public void onLoadMore() {
		synchronized (own.listAdapter) {
			if (!own.loading) {
				// Load-more always starts a thread with pageNo 1 and leaves the list states open.
				own.pageNo = 1;
				own.loading = true;
				own.orderPageThread = new OrderPageThread(
						own);
				own.orderPageThread.start();
			}
		}
	}
}
