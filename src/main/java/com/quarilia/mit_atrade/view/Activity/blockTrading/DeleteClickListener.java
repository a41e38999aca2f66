/*
 * Delete-button handler that creates a Handler and a RemoveSelectedRunnable on the activity if
 * needed, then posts that runnable when any rows are selected.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Handler;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener
{
	final ActiyEditOptional activity;
	
	DeleteClickListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		// The runnable sets handler back to null once the selection empties, so a later click
		// rebuilds both.
		if (activity.handler == null)
		{
			activity.handler = new Handler();
			activity.refreshTask = new RemoveSelectedRunnable(this);
		}
		if (!activity.selectedSet.isEmpty()) {
			activity.handler.post(activity.refreshTask);
		}
	}
}
