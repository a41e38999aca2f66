/*
 * Dialog button handler: it shows the pay page's loading dialog with a submitted title and a wait
 * message, starts OtcActiyTransPay.startBalanceQuery, then dismisses the dialog.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class PaySubmitListener implements DialogInterface.OnClickListener {
	final OtcActiyTransPay payActivity;

	PaySubmitListener(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		payActivity.loadingDialog.setTitle("操作已经提交");
		LoadingDialog loadingDialog = payActivity.loadingDialog;
		// setMessage is called through the LoadingDialog type, so it is a static method and is not
		// tied to this dialog instance.
		LoadingDialog.setMessage("请稍候……");
		payActivity.loadingDialog.show();
		OtcActiyTransPay.startBalanceQuery(payActivity);
		dialog.dismiss();
	}
}
