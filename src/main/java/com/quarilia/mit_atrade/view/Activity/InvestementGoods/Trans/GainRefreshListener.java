/*
 * Drag listener for the gain screen that ignores drag movement and calls settleSlideMenu on the
 * activity only when a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class GainRefreshListener implements DragListener 
{
	final IGoodsActiyTransGain activity;
	
	GainRefreshListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDrag(float dragMove) {};
	
	@Override
	public final void onDragEnd()
	{
		IGoodsActiyTransGain.settleSlideMenu(this.activity);
	}
}
