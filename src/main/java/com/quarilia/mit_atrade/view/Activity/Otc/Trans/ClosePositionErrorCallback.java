/*
 * Error callback that passes the message text of a failed response to the close-position
 * activity's showMessage and ignores the int code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 错误提示回调 <br>
 */
final class ClosePositionErrorCallback implements com.quarilia.mit_atrade.util.ErrorCallback {
	final OtcActiyTransClosePosition activity;

	ClosePositionErrorCallback(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void onError(int i, String s) {
		activity.showMessage(s);
	}
}
