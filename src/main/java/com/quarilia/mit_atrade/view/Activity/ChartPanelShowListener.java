package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 加自选
 */
final class ChartPanelShowListener implements View.OnClickListener {
	final ActiyTimesharingKLine activity;

	ChartPanelShowListener(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The views swap before removeOptional, so the buttons change even if the store call throws.
		activity.addOptionTxts.setVisibility(View.VISIBLE);
		activity.delOptionTxts.setVisibility(View.GONE);
		activity.optionalStore.removeOptional(ATradeApp.currentWareId);
	}
}
