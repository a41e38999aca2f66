// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush;

import android.content.Intent;

/** A click (action type 0) or clear (2) of a notification, read from an Intent's extras. */
public class XGPushClickedResult {
	private final long msgId;
	private final long actionType;
	private final String activityName;
	private final String customContent;

	XGPushClickedResult(Intent intent) {
		msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L);
		actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
		activityName = intent.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
		customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	public long getMsgId() {
		return msgId;
	}

	public long getActionType() {
		return actionType;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + ", actionType=" + actionType + "]";
	}
}
