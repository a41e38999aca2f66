/*
 * Holds the editing activity for the list's drag callbacks, and declares no methods of its own.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

/**
 * 拖拽监听
 * 
 */
final class DragListener implements com.quarilia.mit_atrade.BLL.dslv.DragListener
{
	final ActiyEditOptional activity;
	
	DragListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
}
