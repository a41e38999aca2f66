/*
 * Item-click handler with an empty body, so tapping a row in the list has no effect.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener
{
	final ActiyEditOptional activity;
	
	EmptyItemClickListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {}
}
