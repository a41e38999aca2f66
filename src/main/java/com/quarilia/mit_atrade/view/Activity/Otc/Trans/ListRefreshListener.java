/*
 * Drives paging of the open-position list. Each slide refresh sets pageDirection, trims the cached
 * positionItems window and may start a new LoadPositionDetailsThread, whose reference is kept in
 * summaryThread. pageDirection is set before any thread starts: -1 when paging down and 1 when
 * paging up.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

/**
 * 列表刷新监听器
 * 
 * 
 */
final class ListRefreshListener implements OnSlidePagingListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	ListRefreshListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onRefreshEnd() {
		// 标识向下分页
		position.pageDirection = -1;
		// Rows are dropped only beyond page three and only when the list holds at least three
		// pages. For example, with rowsPerPage 20 the list needs 60 or more rows, and the last 20
		// are removed.
		if (position.pageIndex > 3
				&& position.positionItems.size() > (ATradeApp.rowsPerPage * 3) - 1) {
			for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
				position.positionItems.remove(position.positionItems.size() - 1);
			}
		}
		// Pulling down starts a new load only beyond page three.
		if (position.pageIndex > 3) {
			position.summaryThread = new LoadPositionDetailsThread(position);
			position.summaryThread.start();
		}
		// Header and footer pulls are enabled only while the list is empty.
		position.positionList.setFooterEnabled(position.positionItems
				.isEmpty());
		position.positionList.setHeaderEnabled(position.positionItems
				.isEmpty());
	}

	@Override
	public void onRefreshStart() {
		// 标识向上分页
		position.pageDirection = 1;
		if (position.positionItems.size() > (ATradeApp.rowsPerPage * 3) - 1) {
			// On the first page, pageEnd rows are removed from the front instead of one page of
			// rowsPerPage.
			if (position.pageIndex == position.pageStart) {
				for (int i = 0; i < position.pageEnd; i++) {
					position.positionItems.remove(0);
				}
			} else {
				for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
					position.positionItems.remove(0);
				}
			}
		}
		// Unlike onRefreshEnd, pulling up always starts a new load.
		position.summaryThread = new LoadPositionDetailsThread(position);
		position.summaryThread.start();
	}
}
