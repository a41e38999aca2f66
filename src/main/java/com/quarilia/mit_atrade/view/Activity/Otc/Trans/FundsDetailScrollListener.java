/*
 * Drag listener that forwards each drag delta to the activity's handleScroll, and the end of the
 * drag to settleSlide.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class FundsDetailScrollListener implements DragListener {
	final OtcActiyTransFundsDetail activity;

	FundsDetailScrollListener(OtcActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrag(float xDelta) {
		this.activity.handleScroll(xDelta);
	}

	@Override
	public final void onDragEnd() {
		this.activity.settleSlide();
	}
}
