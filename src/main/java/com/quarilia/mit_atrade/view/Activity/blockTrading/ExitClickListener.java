/*
 * View click handler that saves the edited order, opens ActiyOptional without history, and
 * finishes the editing activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;

final class ExitClickListener implements View.OnClickListener
{
	final ActiyEditOptional activity;
	
	ExitClickListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		activity.saveOptionalOrder();
		activity.openActivityNoHistory(ActiyOptional.class, false);
		activity.finish();
	}
}
