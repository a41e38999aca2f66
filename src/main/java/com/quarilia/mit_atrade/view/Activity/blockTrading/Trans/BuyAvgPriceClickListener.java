/*
 * Click handler for the buy average price sort column of ActiyTransDeal. It marks
 * totalBuyPriButton as the current column, hides every upButton, shows the arrow on upButton22 and
 * runs a ListSortTask on totalAdapter with the key "buyAvgPrice".
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class BuyAvgPriceClickListener implements android.view.View.OnClickListener {
	final ActiyTransDeal deal;

	BuyAvgPriceClickListener(final ActiyTransDeal activity) {
		deal = activity;
	}

	@Override
	public final void onClick(final View v) {
		deal.totalMoreButton = deal.totalBuyPriButton;
		ListSortTask.hideViews(deal.upButtons);
		// sortState is shared with the other column listeners, so the direction depends on the
		// last click on any column. 0 becomes 1 with the up arrow and statusBusy; anything else
		// becomes 0 with the down arrow and statusIdle.
		if (deal.sortState == 0) {
			deal.sortState = 1;
			deal.upButton22.setImageResource(R.drawable.ic_arrow_up);
			deal.upButton22.setVisibility(0);
			final ProgressHolder progressHolder = new ProgressHolder(
				ProgressHolder.statusBusy, "buyAvgPrice", deal.totalAdapter,
				deal.totalProgress);
			new ListSortTask().execute(new ProgressHolder[] { progressHolder });
		} else {
			deal.sortState = 0;
			deal.upButton22.setImageResource(R.drawable.ic_arrow_down);
			deal.upButton22.setVisibility(View.VISIBLE);
			final ProgressHolder progressHolder2 = new ProgressHolder(
				ProgressHolder.statusIdle, "buyAvgPrice", deal.totalAdapter,
				deal.totalProgress);
			new ListSortTask().execute(new ProgressHolder[] { progressHolder2 });
		}
	}
}
