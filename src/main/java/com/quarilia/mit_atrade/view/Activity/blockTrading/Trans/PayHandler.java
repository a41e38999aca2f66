/*
 * Handler that forwards every message it receives, together with its owning screen, to the static
 * ActiyTransPay.handleMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler
{
	PayHandler(ActiyTransPay parent)
	{	
		this.owner = parent;
	}
	
	@Override
	public final void handleMessage(Message m)
	{
		ActiyTransPay.handleMessage(owner, m);
	}

	private final ActiyTransPay owner;
}
