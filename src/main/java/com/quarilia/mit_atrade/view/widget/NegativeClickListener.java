/*
 * Turns a click on the dialog's negative button into a call to the builder's DialogInterface
 * listener, passing the dialog and -2 (DialogInterface.BUTTON_NEGATIVE). It does not dismiss the
 * dialog itself.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {
    final SimpleDialogBuilder builder;
    private final PlainDialog dialog;

    NegativeClickListener(SimpleDialogBuilder builder, PlainDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        builder.negativeListener.onClick(dialog, -2);
    }
}
