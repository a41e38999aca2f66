/*
 * Click listener that, like DealActionClickListener, only hides the deal activity's buttons
 * through ListSortTask.hideViews.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;

final class DealRefreshClickListener implements View.OnClickListener {
	final OtcActiyTransDeal activity;

	DealRefreshClickListener(OtcActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ListSortTask.hideViews(this.activity.buttons);
	}
}
