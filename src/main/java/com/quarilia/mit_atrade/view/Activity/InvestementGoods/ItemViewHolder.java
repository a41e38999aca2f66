/*
 * Caches the name view and checkbox of one list row. OptionalItemAdapter stores it as the row's
 * tag so that rebinding a recycled row skips findViewById.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.widget.CheckBox;
import android.widget.TextView;

final class ItemViewHolder
{
	public TextView nameView;
	public CheckBox checkBox;
	final IGoodsActiyEditOptional editor;
	
	ItemViewHolder(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
}
