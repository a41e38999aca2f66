package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.BLL.dslv.DragSortListener;

/**
 * 拖拽监听
 * 
 */
final class DragListener implements DragSortListener
{
	/**
	 * This class only keeps the activity and declares no callbacks itself.
	 */
	final ActiyEditOptional activity;
	
	DragListener(ActiyEditOptional paramActiyEditOptional)
	{
		activity = paramActiyEditOptional;
	}
}
