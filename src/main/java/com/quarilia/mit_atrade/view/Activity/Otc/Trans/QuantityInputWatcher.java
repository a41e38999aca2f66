/*
 * Keeps the quantity field numeric. After an edit made while qtySetByUser is false, text that
 * NumberUtil.isNumeric rejects is replaced by "1".
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 输入限定
 */
final class QuantityInputWatcher implements TextWatcher {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	QuantityInputWatcher(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!position.qtySetByUser) {
			String editText = s.toString().trim();
			if (!NumberUtil.isNumeric(editText)) {
				// The flag is raised around setText because setText fires this watcher again. The
				// nested call then skips the check, and the flag is lowered back to false.
				position.qtySetByUser = true;
				position.numEdit.setText("1");
				position.qtySetByUser = false;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (position.qtySetByUser) {
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
