/*
 * Keeps the order quantity field numeric: after each edit, trimmed text that NumberUtil.isNumber
 * rejects is replaced with "1".
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarilia.mit_atrade.util.NumberUtil;

/**
 * 输入框改变，非数字时重置为1
 *
 */
final class QuantityTextWatcher implements TextWatcher {
    final OtcActiyTransMarketCP marketActivity;

    QuantityTextWatcher(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (marketActivity.numEditWatching) {
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!marketActivity.numEditWatching) {
            String s1 = s.toString().trim();
            if (NumberUtil.isNumber(s1)) {
            } else {
                // numEditWatching is raised around setText because that call re-enters
                // afterTextChanged. With the flag true, the nested pass is skipped. Example: if
                // isNumber rejects the text, the field becomes "1" and the nested callback returns
                // at once.
                marketActivity.numEditWatching = true;
                marketActivity.edtNum.setText("1");
                marketActivity.numEditWatching = false;
            }
        }
    }
}
