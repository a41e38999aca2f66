/*
 * Drag listener for the edit screen's sortable list; it declares no methods and only stores the
 * activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

final class DragListenerAdapter implements com.quarilia.mit_atrade.BLL.dslv.DragListener {
	DragListenerAdapter(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	final OtcActiyEditOptional activity;
}
