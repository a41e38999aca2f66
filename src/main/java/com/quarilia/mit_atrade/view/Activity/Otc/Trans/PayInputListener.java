/*
 * Drag listener for the pay page: each drag offset goes to OtcActiyTransPay.scrollPanels, and the
 * end of a drag calls settleSlide, both with the stored activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

 /**
 * 功能： 触摸事件.
 */
final class PayInputListener implements DragListener {
	
	final OtcActiyTransPay payActivity;

	PayInputListener(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void onDrag(float offset) {
		OtcActiyTransPay.scrollPanels(payActivity, offset);
	}

	@Override
	public final void onDragEnd() {
		OtcActiyTransPay.settleSlide(payActivity);
	}
}
