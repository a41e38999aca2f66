/*
 * Error callback whose onError does nothing; RevokeResultHandler passes it when showing the MSG of
 * a failed revoke list response.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 撤单列表加载失败回调，不做处理
 * 
 */
final class SilentRevokeCallback implements ErrorCallback {
	final RevokeResultHandler resultHandler;

	SilentRevokeCallback(RevokeResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public final void onError(int errorNo, String msg) {
	}
}
