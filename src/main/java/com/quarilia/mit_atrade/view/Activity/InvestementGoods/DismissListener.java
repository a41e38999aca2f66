package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
	final IGoodsActiyEditOptional editor;

	DismissListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int buttonId)
	{
		// Only closes the dialog. The editor stays open and nothing is saved.
		dialog.dismiss();
	}
}
