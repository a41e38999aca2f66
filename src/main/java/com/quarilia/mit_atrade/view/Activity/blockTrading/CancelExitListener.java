/*
 * Dialog button handler that dismisses the dialog, returns to ActiyOptional without saving the
 * edited order, and finishes the editing activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnClickListener
{
	final ActiyEditOptional activity;
	
	CancelExitListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		paramDialogInterface.dismiss();
		activity.openActivityNoHistory(ActiyOptional.class, false);
		activity.finish();
	}
}
