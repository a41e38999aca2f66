/*
 * One row of the optional editor's list. toString returns the code, so an item's string form
 * matches the entries in the selection set.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

/** 自选单元 */
final class OptionalItem
{
	public String name;
	public String code;
	final IGoodsActiyEditOptional editor;
	
	OptionalItem(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
	
	@Override
	public final String toString()
	{
		return code;
	}
}
