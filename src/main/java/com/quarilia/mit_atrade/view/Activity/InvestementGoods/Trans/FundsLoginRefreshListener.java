/*
 * Drag listener for the funds-login screen that ignores movement during a drag and calls
 * settleSlide on the activity only when a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class FundsLoginRefreshListener implements DragListener 
{

	final IGoodsActiyTransFundsLogin activity;
	
	FundsLoginRefreshListener(IGoodsActiyTransFundsLogin activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onDrag(float dragMove) {};
	
	@Override
	public final void onDragEnd()
	{
		IGoodsActiyTransFundsLogin.settleSlide(this.activity);
	}

}
