/*
 * Passes a positive-button tap to the builder's positiveListener, read at tap time, with the
 * dialog and -1, DialogInterface.BUTTON_POSITIVE.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class TranPositiveListener
    implements android.view.View.OnClickListener
{

    final TranDialogBuilder owner;
    private final TranDialog dialog;

    TranPositiveListener(TranDialogBuilder builder, TranDialog dialog1)
    {
        owner = builder;
        dialog = dialog1;
    }

    public final void onClick(View v)
    {
        owner.positiveListener.onClick(dialog, -1);
    }
}
