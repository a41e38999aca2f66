/*
 * Starts a quote task, then posts itself again on the activity's handler after 2000 ms, repeating
 * until its callbacks are removed.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

final class RefreshRunnable implements Runnable
{
	final IGoodsActiyOptional activity;
	
	RefreshRunnable(IGoodsActiyOptional owner)
	{
		activity = owner;
	}

	@Override
	public final void run()
	{
		activity.startQuoteTask();
		activity.handler.postDelayed(this, 2000);
	}
}
