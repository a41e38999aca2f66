/*
 * Drag listener for the gain screen that ignores movement during a drag and calls
 * ActiyTransGain.settlePanels once the drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 
 * 获取有无滚动
 */
final class GainRefreshListener implements DragListener
{
	GainRefreshListener(ActiyTransGain gain)
	{
		this.gain = gain;
	}

	@Override
	public final void onDrag(float fDelta)
	{

	}

	@Override
	public final void onDragEnd()
	{
		ActiyTransGain.settlePanels(gain);
	}

	final ActiyTransGain gain;
}
