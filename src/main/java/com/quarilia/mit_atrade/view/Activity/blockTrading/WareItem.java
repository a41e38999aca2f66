/*
 * Holds a ware's code and display name; toString returns the code, which the selection and removal
 * logic compare against selectedSet.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

/**
 * 品种项
 * 
 */
final class WareItem
{
	final ActiyEditOptional activity;
	
	public String code;
	public String name;
	
	WareItem(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final String toString()
	{
		return code;
	}
}
