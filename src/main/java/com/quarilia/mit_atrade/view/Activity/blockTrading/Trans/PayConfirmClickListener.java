/*
 * Dialog confirm handler that sets the owner's loading dialog title, sets the message through the
 * static LoadingDialog.setMessage, and shows the dialog. It then starts the payment task through
 * ActiyTransPay.startPayTask and dismisses the confirmation dialog.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class PayConfirmClickListener implements DialogInterface.OnClickListener
{
	PayConfirmClickListener(ActiyTransPay parent)
	{
		this.owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		owner.loadingDialog.setTitle("操作已经提交");
		LoadingDialog.setMessage("请稍候……");
		owner.loadingDialog.show();
		ActiyTransPay.startPayTask(owner);
		dialogInterface.dismiss();
	}
	
	private final ActiyTransPay owner;
}
