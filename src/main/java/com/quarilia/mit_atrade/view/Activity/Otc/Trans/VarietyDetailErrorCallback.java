/*
 * Error callback that shows the failed response's message through the activity held by its owning
 * VarietyDetailTask; the int code is unused.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 品种详情错误提示回调 <br>
 */
final class VarietyDetailErrorCallback implements com.quarilia.mit_atrade.util.ErrorCallback {
	final VarietyDetailTask owner;

	VarietyDetailErrorCallback(VarietyDetailTask goodsdetailtask) {
		owner = goodsdetailtask;
	}

	@Override
	public final void onError(int i, String s) {
		owner.activity.showMessage(s);
	}
}
