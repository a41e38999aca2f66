package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * Click handler for the net-quantity column. The sort key is "NetNum", capitalised unlike the
 * other three columns. Each click flips the shared toggleState.
 */
final class NetNumToggleListener implements View.OnClickListener
{
	NetNumToggleListener(ActiyTransOwn parent)
	{	
		this.owner = parent;
	}

	@Override
	public final void onClick(View view) {
		
		owner.currentField = owner.netNumField;
		ListSortTask.hideViews(owner.toggleViews);
		// toggleState is shared with the other column listeners. Every column's indicator is
		// hidden first, then only this one is shown.
		if (owner.toggleState == 0) {
			owner.toggleState = 1;
			owner.netNumActiveView.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(
					ProgressHolder.statusBusy, "NetNum",
					owner.recordAdapter, owner.loadingBar);
			ListSortTask task = new ListSortTask();
			task.execute(p);
		} else {
			owner.toggleState = 0;
			owner.netNumIdleView.setVisibility(View.VISIBLE);
			ProgressHolder p = new ProgressHolder(
					ProgressHolder.statusIdle, "NetNum",
					owner.recordAdapter, owner.loadingBar);
			ListSortTask task = new ListSortTask();
			task.execute(p);
		}	
	}
	
	private final ActiyTransOwn owner;
}
