/*
 * Drag listener for the funds-detail screen that ignores drag movement and, when a drag ends,
 * calls the activity's static settleLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class FundsDetailRefreshListener implements DragListener {
	final IGoodsActiyTransFundsDetail activity;

	FundsDetailRefreshListener(IGoodsActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrag(float y) {
	}

	@Override
	public final void onDragEnd() {
		IGoodsActiyTransFundsDetail.settleLayouts(activity);
	}
}
