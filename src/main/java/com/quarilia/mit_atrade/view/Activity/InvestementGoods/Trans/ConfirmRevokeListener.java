/*
 * Dismisses the confirmation dialog, then starts a RevokeOrdersThread for the activity's selected
 * orders and keeps it in listLoadTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class ConfirmRevokeListener implements DialogInterface.OnClickListener {
	final IGoodsActiyTransDeal activity;

	ConfirmRevokeListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.listLoadTask = new RevokeOrdersThread(activity);
		activity.listLoadTask.start();
	}
}
