/*
 * Adds the current ware to the optional store and swaps the buttons, hiding add and showing
 * delete, so the page shows the ware as added.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 切换自选按钮状态并提交当前品种
 */
final class TimesharingRetryClickListener implements View.OnClickListener {
	final ActiyTimesharingKLine timesharingKLine;

	TimesharingRetryClickListener(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	@Override
	public final void onClick(View v) {
		timesharingKLine.addOptionTxts.setVisibility(View.GONE);
		timesharingKLine.delOptionTxts.setVisibility(View.VISIBLE);
		timesharingKLine.optionalStore.add(ATradeApp.currentWareId);
	}
}
