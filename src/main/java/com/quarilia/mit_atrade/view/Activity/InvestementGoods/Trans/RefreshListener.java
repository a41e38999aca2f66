/*
 * Drag listener for the deal screen that ignores drag movement and calls the activity's
 * settleLayouts when a drag ends.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class RefreshListener implements DragListener {
	final IGoodsActiyTransDeal activity;

	RefreshListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onDrag(float y) {
	}

	@Override
	public final void onDragEnd() {
		activity.settleLayouts();
	}
}
