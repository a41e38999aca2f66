/*
 * Long-press handler for list rows that does nothing but return true, which marks every long click
 * as consumed so nothing else handles it.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;
import android.widget.AdapterView;

final class ConsumeLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ActiyEditOptional activity;
	
	ConsumeLongClickListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		return true;
	}
}
