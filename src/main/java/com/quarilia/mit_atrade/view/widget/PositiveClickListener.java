/*
 * Turns a click on the dialog's positive button into a call to the builder's DialogInterface
 * listener, passing the dialog and -1 (DialogInterface.BUTTON_POSITIVE). It does not dismiss the
 * dialog itself.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class PositiveClickListener implements android.view.View.OnClickListener {
    final SimpleDialogBuilder builder;
    private final PlainDialog dialog;

    PositiveClickListener(SimpleDialogBuilder builder, PlainDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        builder.positiveListener.onClick(dialog, -1);
    }
}
