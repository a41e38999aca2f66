/*
 * Error callback that ignores the numeric code and shows only the message text on the
 * OtcActiyTransClosePosition screen it was given.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ClosePositionCallback implements ErrorCallback
{
	final OtcActiyTransClosePosition position;
	
	ClosePositionCallback(OtcActiyTransClosePosition p)
	{
		position = p;
	}

	@Override
	public final void onError(int code, String message)
	{
		position.showError(message);
	}
}
