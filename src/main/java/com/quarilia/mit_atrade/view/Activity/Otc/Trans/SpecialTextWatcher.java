/*
 * Text watcher holding the special-contract screen. The before-change and after-change callbacks
 * read its priceFlag and return, and none of the three callbacks alters the text or the screen's
 * state.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class SpecialTextWatcher implements android.text.TextWatcher {
    final OtcActiyTransSpecialCP specialCp;

    SpecialTextWatcher(final OtcActiyTransSpecialCP cp) {
        this.specialCp = cp;
    }

    @Override
    public final void afterTextChanged(final android.text.Editable s) {
        if (this.specialCp.priceFlag) {
            return;
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if (this.specialCp.priceFlag) {
            return;
        }
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
