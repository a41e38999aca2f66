/*
 * Watches the price field of OtcActiyTransMarketCP; beforeTextChanged and afterTextChanged read
 * the activity's priceEditWatching flag but change no state, and onTextChanged does nothing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 价格框改变
 *
 */
final class MarketTextWatcher implements TextWatcher {
    final OtcActiyTransMarketCP marketActivity;
    MarketTextWatcher(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (marketActivity.priceEditWatching) {
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (marketActivity.priceEditWatching) {
        }
    }
}
