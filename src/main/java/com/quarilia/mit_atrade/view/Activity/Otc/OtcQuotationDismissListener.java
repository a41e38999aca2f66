/*
 * Dismiss handler for the quotation dialog that only closes the dialog; the stored activity is not
 * used in onClick.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

final class OtcQuotationDismissListener implements DialogInterface.OnClickListener {
    final OtcActiyQuotation activity;

    OtcQuotationDismissListener(OtcActiyQuotation activity) {
    	super();
        this.activity=(activity);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
