/*
 * Pull-down callbacks for the message list: a refresh fetches nothing but reports to listView,
 * with notifyDidRefresh then notifyDataLoaded, whether msgList is currently empty.
 */
package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class MsgListRefreshListener implements PullDownActionListener {
	final ActiyMsgList activity;

	MsgListRefreshListener(ActiyMsgList activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownRefresh() {
		// Both reports come from one emptiness check of msgList, taken while holding listLock.
		synchronized (this.activity.listLock) {
			this.activity.listView.notifyDidRefresh(activity.msgList.isEmpty());
			this.activity.listView.notifyDataLoaded(activity.msgList.isEmpty());
		}
	}

	@Override
	public final void onLoadMore() {
		synchronized (this.activity.listLock) {
		}
	}
}
