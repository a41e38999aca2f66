/*
 * Click handler for the "dealNum" sort. Each click flips own.pageCount between 0 and 1, passes
 * own.upButtons to ListSortTask.hideViews and shows one arrow button. It then runs a new
 * ListSortTask with a ProgressHolder that carries the adapter and progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 按数量排序
 */
final class DealNumToggleListener implements View.OnClickListener {
	final ActiyTransOwn own;

	DealNumToggleListener(ActiyTransOwn own) {
		this.own
				= own;
	}

	@Override
	public final void onClick(View view) {
		own.pendingButton = own.priceButton;
		ListSortTask.hideViews(own.upButtons);
		// pageCount 0 sends statusBusy and shows downButton1; any other value resets pageCount to
		// 0, sends statusIdle and shows upButton1.
		if (own.pageCount == 0) {
			own.pageCount = 1;
			own.downButton1.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusBusy,
					"dealNum", own.listAdapter,
					own.progressBar);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		} else {
			own.pageCount = 0;
			own.upButton1.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusIdle,
					"dealNum", own.listAdapter,
					own.progressBar);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		}
	}
}
