/*
 * Shows a failed revoke submission's message through the activity held by the given
 * RevokeResultHandler, which passes this callback when the response carries a non-blank MSG.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 撤单失败回调
 * 
 */
final class RevokeErrorCallback implements ErrorCallback {
	final RevokeResultHandler resultHandler;

	RevokeErrorCallback(RevokeResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public final void onError(int errorNo, String msg) {
		resultHandler.revokeActivity.showErrorMessage(msg);
	}
}
