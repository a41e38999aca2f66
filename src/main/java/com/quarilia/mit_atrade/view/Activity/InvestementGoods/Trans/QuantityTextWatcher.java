/*
 * Replaces the quantity text with "1" whenever NumberUtil.isNumber rejects it. numFilled is raised
 * around setText so that the nested afterTextChanged call returns without checking again.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class QuantityTextWatcher implements TextWatcher {
	
	final IGoodsActiyTransSell activity;
    
    QuantityTextWatcher(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
	@Override
	public final void afterTextChanged(Editable editable) {
		// numFilled is set while the text is changed from code, to skip the check
		if (activity.numFilled)
			return;
		
		// Numeric text is left untouched here; the upper bound is checked by
		// QuantityFocusListener2 when focus is lost.
		if (!NumberUtil.isNumber(editable.toString().trim())) {				
			activity.numFilled = true;
			activity.numEdit.setText("1");
			activity.numFilled = false;
			return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
		if (activity.numFilled)
			return;
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {}
}
