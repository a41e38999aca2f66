/*
 * Hides the add text, shows the remove text, then adds ATradeApp.currentWareId to the activity's
 * optionalStore on each click of the view.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

final class TablePanelShowListenerAlt implements View.OnClickListener {
	final ActiyTimesharingKLine activity;

	TablePanelShowListenerAlt(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.addOptionTxts.setVisibility(View.GONE);
		activity.delOptionTxts.setVisibility(View.VISIBLE);
		activity.optionalStore.addOptional(ATradeApp.currentWareId);
	}
}
