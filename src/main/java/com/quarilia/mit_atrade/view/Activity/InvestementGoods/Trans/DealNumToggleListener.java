/*
 * Toggles the deal list's sort on the deal-number column on each click. The shared currentPosition
 * flips between 0 and 1. Going to 1 shows the up arrow on upButton1 and passes ListSortTask a
 * ProgressHolder with statusBusy. Going back to 0 shows the down arrow and uses statusIdle. Both
 * holders are keyed "dealNum" and carry the adapter and progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class DealNumToggleListener implements View.OnClickListener {
	final IGoodsActiyTransDeal activity;

	DealNumToggleListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onClick(View v) {
		ListSortTask.hideViews(activity.upButtons);
		// AssureFundsToggleListener flips the same currentPosition, so the branch taken here
		// depends on whichever column was clicked last.
		if (activity.currentPosition == 0) {
			activity.currentPosition = 1;
			activity.upButton1.setImageResource(R.drawable.ic_arrow_up);
			activity.upButton1.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			ProgressHolder holder = new ProgressHolder(
					ProgressHolder.statusBusy, "dealNum", activity.adapter,
					activity.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { holder });
		} else {
			activity.currentPosition = 0;
			activity.upButton1.setVisibility(View.VISIBLE);
			activity.upButton1.setImageResource(R.drawable.ic_arrow_down);
			activity.progressBar.setVisibility(View.VISIBLE);
			ProgressHolder holder = new ProgressHolder(
					ProgressHolder.statusIdle, "dealNum", activity.adapter,
					activity.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { holder });
		}
	}
}
