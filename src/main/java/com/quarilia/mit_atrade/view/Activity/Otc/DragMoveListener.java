/*
 * Drop handler that reorders the edit screen's adapter by moving the dragged item from position i
 * to position j.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

final class DragMoveListener implements com.quarilia.mit_atrade.BLL.dslv.DropListener {
	DragMoveListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(int i, int j) {
		// Remove then insert moves the item: dropping 0 at 2 in A,B,C gives B,C,A.
		OptionalItem interestinfovo = (OptionalItem) activity.adapter.getItem(i);
		activity.adapter.remove(interestinfovo);
		activity.adapter.insert(interestinfovo, j);
	}

	final OtcActiyEditOptional activity;
}
