/*
 * Text watcher for the close-position activity: after each edit it passes the trimmed text to
 * updateStopTips, but only when NumberUtil.isNumeric accepts that text. The before-change and
 * on-change hooks are empty.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 输入内容监听 <br>
 */
final class InputWatcher implements TextWatcher {
	final OtcActiyTransClosePosition activity;

	InputWatcher(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Only trimmed text that NumberUtil.isNumeric accepts reaches updateStopTips; non-numeric
		// input triggers nothing.
		if (NumberUtil.isNumeric(editable.toString().trim())) {
			// The text is trimmed again for the call, so surrounding spaces never reach
			// updateStopTips; for example, " 12.5 " arrives as "12.5".
			OtcActiyTransClosePosition.updateStopTips(activity, editable.toString().trim());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
