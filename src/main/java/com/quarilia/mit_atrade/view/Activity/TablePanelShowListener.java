/*
 * Click handler that hides the add text, shows the remove text and adds ATradeApp.currentWareId to
 * the activity's optional store, mirroring the remove listeners.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 删除自选
 */
final class TablePanelShowListener implements View.OnClickListener {
	final ActiyTimesharingKLine activity;

	TablePanelShowListener(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.addOptionTxts.setVisibility(View.GONE);
		activity.delOptionTxts.setVisibility(View.VISIBLE);
		activity.optionalStore.addOptional(ATradeApp.currentWareId);
	}
}
