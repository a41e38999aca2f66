/*
 * Paging listener that starts a RevokeListThread for the previous or next page, setting pageNo to
 * -1 or 1 so the thread and handler know the direction. Both checks run under the adapter lock and
 * test loading, so only one load runs at a time until the handler clears the flag.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

/**
 * 撤单分页
 * 
 */
final class RevokeSlideListener implements OnSlidePagingListener {
	final OtcActiyTransRevoke revokeActivity;

	RevokeSlideListener(OtcActiyTransRevoke revokeActivity) {
		this.revokeActivity = revokeActivity;
	}

	@Override
	public final void onLoadPrevious() {
		synchronized (revokeActivity.adapter) {
			if (!revokeActivity.loading) {
				revokeActivity.pageNo = -1;
				// A previous page is fetched only when pageCount is above 3, keeping the requested
				// page pageCount-3 at 1 or more; otherwise only the refresh indicator is closed.
				if (revokeActivity.pageCount > 3) {
					revokeActivity.loading = true;
					revokeActivity.loadTask = new RevokeListThread(revokeActivity);
					revokeActivity.loadTask.start();
				}
				revokeActivity.lv.onRefreshFinished(revokeActivity.items.isEmpty());
				revokeActivity.lv.setEmptyState(revokeActivity.items.isEmpty());
			}
		}
	}

	@Override
	public final void onLoadNext() {
		synchronized (revokeActivity.adapter) {
			if (!revokeActivity.loading) {
				revokeActivity.pageNo = 1;
				revokeActivity.loading = true;
				revokeActivity.loadTask = new RevokeListThread(revokeActivity);
				revokeActivity.loadTask.start();
			}
		}
	}
}
