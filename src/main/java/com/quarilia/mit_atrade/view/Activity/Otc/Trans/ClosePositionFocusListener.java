/*
 * Focus listener for the close-position screen whose handler is empty, so focus changes on the
 * views it watches have no effect here.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 焦点改变处理函数
 */
final class ClosePositionFocusListener implements View.OnFocusChangeListener {
	final OtcActiyTransClosePosition position;

	ClosePositionFocusListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}
}
