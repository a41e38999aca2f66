/*
 * Click handler on the chart screen: it makes the add text visible, hides the remove text, and
 * then drops ATradeApp.currentWareId from the activity's optional store, in that order.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

final class ChartPanelShowListenerAlt2 implements View.OnClickListener {
	final ActiyTimesharingKLine activity;

	ChartPanelShowListenerAlt2(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same steps as ChartPanelShowListener; keep all three remove listeners in step.
		activity.addOptionTxts.setVisibility(View.VISIBLE);
		activity.delOptionTxts.setVisibility(View.GONE);
		activity.optionalStore.removeOptional(ATradeApp.currentWareId);
	}
}
