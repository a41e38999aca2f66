/*
 * Handler that forwards every received message, together with its login screen, to the static
 * ActiyTransFundsLogin.handleFundsMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 消息处理者
 */
final class FundsLoginHandler extends Handler
{
	FundsLoginHandler(ActiyTransFundsLogin login)
	{
		this.login = login;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		ActiyTransFundsLogin.handleFundsMessage(login, msg);
	}
	
	final ActiyTransFundsLogin login;
}
