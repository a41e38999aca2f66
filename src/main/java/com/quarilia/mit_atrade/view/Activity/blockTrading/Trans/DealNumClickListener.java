package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * Toggles sorting by deal quantity. sortOrder is one field on the activity shared by all columns,
 * so a new column continues from the previous order.
 */
final class DealNumClickListener implements android.view.View.OnClickListener {
	final ActiyTransDeal deal;

	DealNumClickListener(final ActiyTransDeal activity) {
		deal = activity;
	}

	@Override
	public final void onClick(final View v) {
		deal.sortView = deal.dealNumView;
		ListSortTask.hideViews(deal.viewsToHide);
		// Order 0 flips to 1 with an up arrow and a busy holder. Any other value resets to 0 with
		// a down arrow and an idle holder.
		if (deal.sortOrder == 0) {
			deal.sortOrder = 1;
			deal.dealNumArrow.setImageResource(R.drawable.ic_arrow_up);
			deal.dealNumArrow.setVisibility(0);
			final ProgressHolder progressHolder = new ProgressHolder(
				ProgressHolder.statusBusy, "dealNum", deal.activity,
				deal.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { progressHolder });
		} else {
			deal.sortOrder = 0;
			deal.dealNumArrow.setImageResource(R.drawable.ic_arrow_down);
			deal.dealNumArrow.setVisibility(View.VISIBLE);
			final ProgressHolder progressHolder2 = new ProgressHolder(
				ProgressHolder.statusIdle, "dealNum", deal.activity,
				deal.progressBar);
			new ListSortTask().execute(new ProgressHolder[] { progressHolder2 });
		}
	}
}
