/*
 * Dialog button handler that closes the dialog, starts a LogoutTask with the fifth entry of
 * symbols, and finishes the IGoodsActiyOptional screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class UpgradeNowListener implements DialogInterface.OnClickListener
{
	final IGoodsActiyOptional activity;
	private final String[] symbols;
	
	UpgradeNowListener(IGoodsActiyOptional owner, String[] symbol)
	{
		activity = owner;		
		symbols = symbol;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int buttonId)
	{
		dialog.dismiss();
		activity.dataLoader = new LogoutTask(activity);
		// symbols needs at least five entries, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		activity.dataLoader.execute(symbols[4]);
		activity.finish();
	}
}
