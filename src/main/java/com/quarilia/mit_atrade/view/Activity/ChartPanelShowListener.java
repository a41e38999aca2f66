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
		// The views swap before addOptional, so the buttons change even if the store call throws.
		activity.addOptionView.setVisibility(View.VISIBLE);
		activity.delOptionView.setVisibility(View.GONE);
		activity.optionalStore.addOptional(ATradeApp.defaultMarket);
	}
}
