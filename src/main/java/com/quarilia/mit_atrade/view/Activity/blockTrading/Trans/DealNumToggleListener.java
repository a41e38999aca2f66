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
		own.currentSortHeader = own.dealNumHeader;
		// Hiding every arrow first leaves only the one for the chosen direction showing.
		ListSortTask.hideViews(own.sortArrows);
		// sortOrder alternates. From 0 it sorts with statusBusy and the down arrow; from 1 it
		// returns to 0 with statusIdle and the up arrow.
		if (own.sortOrder == 0) {
			own.sortOrder = 1;
			own.dealNumDownArrow.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusBusy,
					"dealNum", own.positionAdapter,
					own.sortData);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		} else {
			own.sortOrder = 0;
			own.dealNumUpArrow.setVisibility(View.VISIBLE);
			ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusIdle,
					"dealNum", own.positionAdapter,
					own.sortData);
			ListSortTask listSortTask = new ListSortTask();
			listSortTask.execute(progressHolder);
		}
	}
}
