/*
 * Click handler for the "assureFunds" sort. Each click flips own.pageCount between 0 and 1, passes
 * own.upButtons to ListSortTask.hideViews and shows one arrow button. It then runs a new
 * ListSortTask with a ProgressHolder that carries the adapter and progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 按保证金排序
 */
final class AssureFundsToggleListener implements View.OnClickListener {
	final ActiyTransOwn own;

	AssureFundsToggleListener(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public final void onClick(View v) {
		own.pendingButton = own.profitButton;
		ListSortTask.hideViews(own.upButtons);
		// pageCount 0 sends statusBusy and shows downButton2; any other value resets pageCount to
		// 0, sends statusIdle and shows upButton2.
		if (own.pageCount == 0) {
			own.pageCount = 1;
			own.downButton2.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(
					ProgressHolder.statusBusy, "assureFunds",
					own.listAdapter, own.progressBar);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		} else {
			own.pageCount = 0;
			own.upButton2.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(
					ProgressHolder.statusIdle, "assureFunds",
					own.listAdapter, own.progressBar);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		}
	}
}
