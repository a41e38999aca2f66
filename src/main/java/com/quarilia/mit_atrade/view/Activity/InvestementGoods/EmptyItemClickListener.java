/*
 * Row-click listener for the optional editor whose handler is empty, so tapping a row does
 * nothing. Rows are selected through their checkboxes instead.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener
{
	final IGoodsActiyEditOptional editor;
	
	EmptyItemClickListener(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id)
	{
	}
}
