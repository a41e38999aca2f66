/*
 * Turns pull-down and load-more gestures on the orders list into OrdersQueryTask runs. Each
 * gesture is guarded by the adapter lock and the isLoading flag, so a query starts only while
 * isLoading is false.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class OrdersPullListener implements PullDownActionListener {
	/**
	 * 申报拉动
	 */
	final IGoodsActiyTransQueryHisOrders orders;

	OrdersPullListener(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void onPullDownRefresh() {
		synchronized (this.orders.orderAdapter) {
			if (!this.orders.isLoading) {
				this.orders.pageDirection = -1;
				// A backward query sends currentPage minus three, so it is skipped until
				// currentPage exceeds 3. At 5, for example, it requests page 2.
				if (this.orders.currentPage > 3) {
					IGoodsActiyTransQueryHisOrders.markLoading(this.orders);
					this.orders.loadThread = new OrdersQueryTask(
							this.orders);
					this.orders.loadThread.start();
				}
				// The pull is reported done at once; a started query reports again when it returns.
				this.orders.pullDownView.notifyDidRefresh(this.orders.orderList
						.isEmpty());
				this.orders.pullDownView.notifyDataLoaded(this.orders.orderList
						.isEmpty());
			}
		}
	}

	@Override
	public void onLoadMore() {
		synchronized (this.orders.orderAdapter) {
			if (!this.orders.isLoading) {
				this.orders.pageDirection = 1;
				// markLoading is called inside the lock before the thread starts.
				IGoodsActiyTransQueryHisOrders.markLoading(this.orders);
				this.orders.loadThread = new OrdersQueryTask(
						this.orders);
				this.orders.loadThread.start();
			}
		}

	}
}
