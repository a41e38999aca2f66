/*
 * Dialog cancel handler that calls the owner's resetSubmitButton and then dismisses the dialog.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

final class PayCancelClickListener implements DialogInterface.OnClickListener
{
	PayCancelClickListener(ActiyTransPay parent)
	{
		this.owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		owner.resetSubmitButton();
		dialogInterface.dismiss();
	}
	
	private final ActiyTransPay owner;
}
