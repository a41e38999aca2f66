/*
 * Watches the close-position quantity field and replaces any text that is not a valid number with
 * "1". numEdited is set while setText runs, so the nested afterTextChanged call returns at once
 * instead of recursing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class ClosePositionTextWatcher implements TextWatcher {
	final OtcActiyTransClosePosition position;

	ClosePositionTextWatcher(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if ((this.position.numEdited) || (NumberUtil.isValidNumber(editable.toString().trim()))) {
			return;
		}
		this.position.numEdited = true;
		this.position.numEdit.setText("1");
		this.position.numEdited = false;
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start,
			int count, int after) {
		if (this.position.numEdited) {
		}
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
	}
}
