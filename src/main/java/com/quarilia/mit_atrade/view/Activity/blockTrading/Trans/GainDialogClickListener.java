/*
 * Dialog button listener for the gain screen that calls resetSubmitButton on that screen and then
 * dismisses the dialog.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

/**
 * 合约有无点击提示
 */
final class GainDialogClickListener implements DialogInterface.OnClickListener
{
	GainDialogClickListener(ActiyTransGain gain)
	{
		this.gain = gain;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		gain.resetSubmitButton();
		dialog.dismiss();
	}

	final ActiyTransGain gain;
}
