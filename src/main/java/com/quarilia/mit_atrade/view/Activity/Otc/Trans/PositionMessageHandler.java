/*
 * Handler that forwards every message, together with its owning activity, to the static
 * handleSocketMessage, and holds no logic of its own.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 * 
 */
final class PositionMessageHandler extends Handler {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	PositionMessageHandler(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		OtcActiyTransOpenPosition.handleSocketMessage(position, msg);
	}
}
