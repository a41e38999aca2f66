/*
 * Long-press handler for the optional list that returns true, which marks each long press as
 * handled so no other long-click behaviour runs. The stored editor is never read.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按自选品种事件监听
 */
final class ConsumeLongClickListener implements AdapterView.OnItemLongClickListener
{
	final IGoodsActiyEditOptional editor;
	
	ConsumeLongClickListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		return true; // consume the long click
	}
}
