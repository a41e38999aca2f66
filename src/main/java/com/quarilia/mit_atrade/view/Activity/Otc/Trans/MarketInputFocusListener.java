/*
 * Focus-change listener for an input field on OtcActiyTransMarketCP; onFocusChange takes no action
 * on gaining or losing focus.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 输入框焦点变化
 *
 */
final class MarketInputFocusListener implements View.OnFocusChangeListener {
    final OtcActiyTransMarketCP marketActivity;
    MarketInputFocusListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
