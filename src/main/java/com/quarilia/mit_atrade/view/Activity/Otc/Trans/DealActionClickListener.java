/*
 * Click listener for the deal screen that only hides the activity's buttons through
 * ListSortTask.hideViews and does nothing else on click.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;

final class DealActionClickListener implements View.OnClickListener {
	final OtcActiyTransDeal activity;

	DealActionClickListener(OtcActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ListSortTask.hideViews(this.activity.buttons);
	}
}
