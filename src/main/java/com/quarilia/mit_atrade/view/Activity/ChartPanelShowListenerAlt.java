/*
 * Click handler that shows the add text, hides the remove text, and then removes
 * ATradeApp.currentWareId from the activity's optional store.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

final class ChartPanelShowListenerAlt implements View.OnClickListener {
	final ActiyTimesharingKLine activity;

	ChartPanelShowListenerAlt(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.addOptionTxts.setVisibility(View.VISIBLE);
		activity.delOptionTxts.setVisibility(View.GONE);
		activity.optionalStore.removeOptional(ATradeApp.currentWareId);
	}
}
