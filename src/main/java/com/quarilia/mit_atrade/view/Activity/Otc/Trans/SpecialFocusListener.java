/*
 * Focus listener tied to the special-contract screen; its callback takes no action on either focus
 * gain or focus loss.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class SpecialFocusListener implements android.view.View.OnFocusChangeListener {
    final OtcActiyTransSpecialCP specialCp;

    SpecialFocusListener(final OtcActiyTransSpecialCP cp) {
        this.specialCp = cp;
    }

    @Override
    public final void onFocusChange(final android.view.View v, final boolean hasFocus) {
    }
}
