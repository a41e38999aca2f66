package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 资金明细页面的拖动侦听器，拖动结束后交由页面处理
 */
final class FundsDetailRefreshListener implements DragListener {

	final ActiyTransTodayFundsDetail activity;

	FundsDetailRefreshListener(ActiyTransTodayFundsDetail a) {
		activity = a;
	}

	/**
	 * Drag movement is ignored; only the end of a drag triggers
	 * ActiyTransTodayFundsDetail.settleMenu.
	 */
	@Override
	public final void onDrag(float y) {
	};

	@Override
	public final void onDragEnd() {
		ActiyTransTodayFundsDetail.settleMenu(activity);
	}
}
