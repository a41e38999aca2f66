/*
 * Turns slide-paging gestures on the deal list into DealListLoadThread starts, setting pageNo to
 * -1 for previous and 1 for next. Both callbacks lock the adapter and check isRefreshing, so only
 * one load runs until DealListHandler clears the flag.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

final class DealSlideListener implements OnSlidePagingListener {
	final OtcActiyTransDeal activity;

	DealSlideListener(OtcActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadPrevious() {
		synchronized (this.activity.adapter) {
			if (!this.activity.isRefreshing) {
				this.activity.pageNo = (-1);
				// A previous page exists only when pageLoaded exceeds 3, since the loader asks for
				// pageLoaded - 3. The previous-load indicator is completed right away either way.
				if (this.activity.pageLoaded > 3) {
					this.activity.isRefreshing = true;
					this.activity.loadTask = new DealListLoadThread(this.activity);
					this.activity.loadTask.start();
				}
				this.activity.listView.completeLoadPrevious(this.activity.dataList.isEmpty());
				this.activity.listView.setEmptyState(this.activity.dataList.isEmpty());
			}
		}
	}

	@Override
	public final void onLoadNext() {
		synchronized (this.activity.adapter) {
			if (!this.activity.isRefreshing) {
				this.activity.pageNo = 1;
				this.activity.isRefreshing = true;
				this.activity.loadTask = new DealListLoadThread(this.activity);
				this.activity.loadTask.start();
			}
		}
	}
}
