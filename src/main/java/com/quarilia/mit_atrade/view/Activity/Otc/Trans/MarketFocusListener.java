/*
 * Focus-change listener bound to OtcActiyTransMarketCP; onFocusChange takes no action on gaining
 * or losing focus.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 焦点变化
 *
 */
final class MarketFocusListener implements View.OnFocusChangeListener {
    final OtcActiyTransMarketCP marketActivity;
    MarketFocusListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
