/*
 * Focus listener tied to the close-position activity; onFocusChange has an empty body, so a focus
 * change that reaches it has no effect.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 焦点变化监听 <br>
 */
final class FocusChangeListener implements android.view.View.OnFocusChangeListener {
	final OtcActiyTransClosePosition activity;

	FocusChangeListener(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void onFocusChange(View view, boolean flag) {
	}
}
