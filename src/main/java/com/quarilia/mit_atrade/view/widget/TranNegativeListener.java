/*
 * Passes a negative-button tap to the builder's negativeListener, read at tap time, with the
 * dialog and -2, DialogInterface.BUTTON_NEGATIVE.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class TranNegativeListener
    implements android.view.View.OnClickListener
{

    final TranDialogBuilder owner;
    private final TranDialog dialog;

    TranNegativeListener(TranDialogBuilder builder, TranDialog dialog1)
    {
        owner = builder;
        dialog = dialog1;
    }

    public final void onClick(View v)
    {
        owner.negativeListener.onClick(dialog, -2);
    }
}
