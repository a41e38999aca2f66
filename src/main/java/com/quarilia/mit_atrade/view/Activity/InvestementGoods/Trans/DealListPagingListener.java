/*
 * Handles the deal list's pull-down and load-more gestures by trimming orderItems to about three
 * pages and starting a DealListLoader for the neighbouring page. Each callback sets pageNo first,
 * because the loader and DealMessageHandler read it to choose the page and whether rows are
 * prepended or appended.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class DealListPagingListener implements PullDownActionListener {
	final IGoodsActiyTransDeal activity;

	DealListPagingListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onPullDownRefresh() {
		activity.pageNo = -1;
		// Keep at most three pages in memory: drop the last page
		if (activity.startIndex > 3
				&& activity.orderItems.size() > ATradeApp.rowsPerPage * 3 - 1) {
			for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
				activity.orderItems.remove(activity.orderItems.size() - 1);
			}
		}
		
		// With startIndex at 3 or below, no earlier page lies outside the window, so nothing is
		// fetched.
		if (activity.startIndex > 3) {
			activity.refreshTask = new DealListLoader(activity);
			activity.refreshTask.start();
		}
		activity.pullDownView.notifyRefreshComplete(activity.orderItems.isEmpty());
		activity.pullDownView.notifyDataLoaded(activity.orderItems.isEmpty());
	}

	@Override
	public final void onLoadMore() {
		activity.pageNo = 1;
		// Keep at most three pages in memory: drop the first page
		if (activity.orderItems.size() > ATradeApp.rowsPerPage * 3 - 1) {
			// totalCount holds the row count of a short last page, as set by DealMessageHandler.
			if (activity.startIndex == activity.loadedCount)
				for (int i = 0; i < activity.totalCount; i++) {
					activity.orderItems.remove(0);
				}
			else {
				for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
					activity.orderItems.remove(0);
				}
			}
		}
		
		// loadedCount is the total page count once known, and 0 before that. When startIndex has
		// reached it there is no next page, so loading ends without a request.
		if (activity.loadedCount > 0
				&& activity.startIndex + 1 > activity.loadedCount) {
			IGoodsActiyTransDeal.onLoadComplete(activity);
			return;
		}
		activity.refreshTask = new DealListLoader(activity);
		activity.refreshTask.start();
	}
}
