/*
 * Handler that passes every message it receives to the funds detail screen's handleFundsMessage,
 * on the thread whose looper it was created on.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 消息处理者
 */
final class FundsDetailHandler extends Handler
{
	FundsDetailHandler(ActiyTransFundsDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		detail.handleFundsMessage(msg);
	}
	
	final ActiyTransFundsDetail detail;
}
