/*
 * Toggles the deal list's sort on the assure-funds column on each click. The shared
 * currentPosition flips between 0 and 1. Going to 1 shows the up arrow on upButton2 and passes
 * ListSortTask a ProgressHolder with statusBusy. Going back to 0 shows the down arrow and uses
 * statusIdle. Both holders are keyed "assureFunds" and carry the adapter and progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class AssureFundsToggleListener implements View.OnClickListener {
	final IGoodsActiyTransDeal activity;

	AssureFundsToggleListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onClick(View v) {
		ListSortTask.hideViews(activity.upButtons);
		// DealNumToggleListener flips the same currentPosition, so the branch taken here depends
		// on whichever column was clicked last.
		if (activity.currentPosition == 0) {
			activity.currentPosition = 1;
			activity.upButton2.setImageResource(R.drawable.ic_arrow_up);
			activity.upButton2.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(ProgressHolder.statusBusy,
					"assureFunds", activity.adapter, activity.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { p });
		} else {
			activity.currentPosition = 0;
			activity.upButton2.setImageResource(R.drawable.ic_arrow_down);
			activity.upButton2.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(ProgressHolder.statusIdle,
					"assureFunds", activity.adapter, activity.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { p });

		}
	}
}
