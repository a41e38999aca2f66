/*
 * Relays a positive-button tap to the owning builder's positiveListener, passing the dialog and
 * -1, DialogInterface.BUTTON_POSITIVE.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class GrayPositiveListener
    implements android.view.View.OnClickListener
{

    final GrayDialogBuilder owner;
    private final GrayDialog dialog;

    GrayPositiveListener(GrayDialogBuilder builder, GrayDialog dialog1)
    {
        owner = builder;
        dialog = dialog1;
    }

    public final void onClick(View v)
    {
        owner.positiveListener.onClick(dialog, -1);
    }
}
