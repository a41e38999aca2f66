/*
 * Dialog button handler that dismisses the dialog, saves the edited order, then opens
 * ActiyOptional without history and finishes the editing activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class ConfirmExitListener implements DialogInterface.OnClickListener
{
	final ActiyEditOptional activity;
	
	ConfirmExitListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		// The save runs before navigation so the order is stored before this activity finishes.
		activity.saveOptionalOrder();
		activity.openActivityNoHistory(ActiyOptional.class, false);
		activity.finish();
	}
}
