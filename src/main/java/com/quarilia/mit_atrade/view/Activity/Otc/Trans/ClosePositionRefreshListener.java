/*
 * Paging listener that keeps the close-position list to about three pages of rows. Collapsing sets
 * pageIndex to -1, drops one page from the end and reloads only past page 3. Expanding sets
 * pageIndex to 1, drops rows from the front and always reloads through a new PositionDetailThread.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

/**
 * 刷新监听器
 */
final class ClosePositionRefreshListener implements OnSlidePagingListener {
	final OtcActiyTransClosePosition position;

	ClosePositionRefreshListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onCollapse() {
		this.position.pageIndex = -1;
		int i;
		// Rows are trimmed only once the list holds at least three full pages; with a pageSize of
		// 10, that means 30 rows or more.
		if (this.position.positionItems.size() > ATradeApp.pageSize * 3 - 1) {
			i = 0;
			for (;;) {
				if (i >= ATradeApp.pageSize) {
					break;
				}
				this.position.positionItems.remove(this.position.positionItems.size() - 1);
				i += 1;
			}
		}
		if (this.position.pageNo > 3) {
			this.position.refreshThread = new PositionDetailThread(this.position);
			this.position.refreshThread.start();
		}
		// The top and bottom states come from the trimmed list, not from any rows the reload
		// thread brings.
		this.position.positionListView.updateTopState(this.position.positionItems.isEmpty());
		this.position.positionListView.updateBottomState(this.position.positionItems.isEmpty());
	}

	@Override
	public final void onExpand() {
		this.position.pageIndex = 1;
		int i;
		if (this.position.positionItems.size() > ATradeApp.pageSize * 3 - 1) {
			// On the last page, the front is trimmed by lastPageCount rows instead of a full page.
			if (this.position.pageNo == this.position.lastPageNo) {
				i = 0;
				for (;;) {
					if (i >= this.position.lastPageCount) {
						break;
					}
					this.position.positionItems.remove(0);
					i += 1;
				}
			} else {
				i = 0;
				for (;;) {
					if (i >= ATradeApp.pageSize) {
						break;
					}
					this.position.positionItems.remove(0);
					i += 1;
				}
			}
		}
		this.position.refreshThread = new PositionDetailThread(this.position);
		this.position.refreshThread.start();
	}
}
