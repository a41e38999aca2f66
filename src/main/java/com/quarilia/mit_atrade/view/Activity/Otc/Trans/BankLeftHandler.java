/*
 * Handler that passes every message it receives to OtcActiyTransBankLeft.handleResponse, along
 * with the screen it was built for.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class BankLeftHandler extends Handler
{
	final OtcActiyTransBankLeft bankLeft;
	
	BankLeftHandler(OtcActiyTransBankLeft left)
	{
		bankLeft = left;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		OtcActiyTransBankLeft.handleResponse(bankLeft, msg);
	}
}
