/*
 * Dialog click listener that calls resetSubmitButton on the gain activity and then dismisses the
 * dialog, whatever button index is passed.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class GainCancelDialogListener implements DialogInterface.OnClickListener 
{

	final IGoodsActiyTransGain activity;
	
	GainCancelDialogListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		this.activity.resetSubmitButton();
		dialog.dismiss();
	}

}
