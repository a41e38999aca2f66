/*
 * Forwards a tap on the positive button to the builder's current positiveListener, passing the
 * dialog and -1, DialogInterface.BUTTON_POSITIVE.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class CustomPositiveListener
    implements android.view.View.OnClickListener
{

    final CustomDialogBuilder owner;
    private final ServerDialog dialog;

    CustomPositiveListener(CustomDialogBuilder builder, ServerDialog dialog1)
    {
        owner = builder;
        dialog = dialog1;
    }

    public final void onClick(View v)
    {
        owner.positiveListener.onClick(dialog, -1);
    }
}
