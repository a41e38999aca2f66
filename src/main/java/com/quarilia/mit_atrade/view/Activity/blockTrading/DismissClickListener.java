/*
 * Dialog button listener that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final ActiyOptional owner;

    DismissClickListener(ActiyOptional owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
