/*
 * Button handler for a dialog on the IGoodsActiyEditOptional screen; whichever button is pressed,
 * it only closes the dialog it belongs to.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

final class DelistedConfirmListener implements DialogInterface.OnClickListener
{
	final IGoodsActiyEditOptional editor;

	DelistedConfirmListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int buttonId)
	{
		dialog.dismiss();
	}
}
