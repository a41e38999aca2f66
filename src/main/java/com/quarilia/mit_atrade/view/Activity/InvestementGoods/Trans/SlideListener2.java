package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * Drag offsets are ignored. Only the end of a drag calls finishSlide.
 */
final class SlideListener2 implements DragListener
{
	final IGoodsActiyTransSell activity;
    
    SlideListener2(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
	@Override
	public final void onDrag(float offset)
	{
		// Do nothing
	}

	@Override
	public final void onDragEnd()
	{
		IGoodsActiyTransSell.finishSlide(activity);
	}
}
