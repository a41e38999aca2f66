/*
 * Handler that hands every message it receives, whatever its what code, to
 * IGoodsActiyTransFundsLogin.handleResult along with the owning activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 资金账户登录运行事件
 */
final class FundsLoginHandler extends Handler 
{

	final IGoodsActiyTransFundsLogin activity;
	
	FundsLoginHandler(IGoodsActiyTransFundsLogin activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) 
	{
		IGoodsActiyTransFundsLogin.handleResult(this.activity, msg);
	}

}
