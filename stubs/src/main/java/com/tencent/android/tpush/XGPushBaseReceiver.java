// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Turns a broadcast of ACTION_PUSH_MESSAGE into the receiver callbacks: the extra EXTRA_TYPE
 * ("show", "click" or "text") picks the callback, the other extras fill its result object.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_MSG_ID = "msgId";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_ACTIVITY = "activity";
	public static final String EXTRA_NOTIFICATION_ACTION_TYPE = "notificationActionType";
	public static final String EXTRA_ACTION_TYPE = "actionType";
	public static final String EXTRA_CUSTOM_CONTENT = "customContent";
	public static final String TYPE_SHOW = "show";
	public static final String TYPE_CLICK = "click";
	public static final String TYPE_TEXT = "text";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			return;
		}
		String type = intent.getStringExtra(EXTRA_TYPE);
		if (TYPE_SHOW.equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(intent));
		} else if (TYPE_CLICK.equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(intent));
		} else if (TYPE_TEXT.equals(type)) {
			onTextMessage(context, new XGPushTextMessage(intent));
		}
	}

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onUnregisterResult(Context context, int errorCode);
}
