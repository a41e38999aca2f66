package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.BLL.dslv.DragRemoveListener;

final class OptionalDragListener implements DragRemoveListener {
	final ActiyEditOptional editActivity;

	OptionalDragListener(ActiyEditOptional optional) {
		editActivity = optional;
	}

	@Override
	public final void onMove(int source, int dest) {
		// Moves an item by removing it at source and inserting it again at dest.
		WareItem temp = (WareItem) editActivity.listAdapter.getItem(source);
		editActivity.listAdapter.remove(temp);
		editActivity.listAdapter.insert(temp, dest);
	}
}
