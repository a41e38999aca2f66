/*
 * Text watcher for a position input field: after each edit, trimmed text that NumberUtil.isNumber
 * accepts is passed to the screen's static updateStopLimits, and any other text is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

final class PositionInputWatcher implements TextWatcher
{
    final OtcActiyTransOpenPosition position;
    
    PositionInputWatcher(OtcActiyTransOpenPosition position)
    {
        this.position = position;
    }
    
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed the same way twice, so the checked string and the passed string
		// match.
		if (NumberUtil.isNumber(s.toString().trim())) {
            OtcActiyTransOpenPosition.updateStopLimits(this.position, s.toString().trim());
        }
	}

}
