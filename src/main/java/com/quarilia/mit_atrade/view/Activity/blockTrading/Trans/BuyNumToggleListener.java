/*
 * Click handler that toggles sorting of the summary list by the buy-quantity column. Each click
 * flips the owner's pageCount between 0 and 1, makes the matching arrow visible, and starts a
 * ListSortTask that carries a busy or idle status, the "buyNum" key, the owner's adapter and its
 * progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class BuyNumToggleListener implements View.OnClickListener
{
	BuyNumToggleListener(ActiyTransOwn parent)
	{
		this.owner = parent;
	}

	@Override
	public final void onClick(View view) {
		
		owner.pendingButton = owner.totalBuyButton;
		ListSortTask.hideViews(owner.upButtons);
		// pageCount is shared with the other column listeners, so the next click on any column
		// continues this alternation instead of starting fresh.
		if (owner.pageCount == 0) {
			owner.pageCount = 1;
			owner.downButton21.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(
					ProgressHolder.statusBusy, "buyNum",
					owner.totalAdapter, owner.totalProgressBar);
			ListSortTask task = new ListSortTask();
			task.execute(p);
		} else {
			owner.pageCount = 0;
			owner.upButton21.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(
					ProgressHolder.statusIdle, "buyNum", owner.totalAdapter,
					owner.totalProgressBar);
			ListSortTask task = new ListSortTask();
			task.execute(p);
		}	
	}
	
	private final ActiyTransOwn owner;
}
