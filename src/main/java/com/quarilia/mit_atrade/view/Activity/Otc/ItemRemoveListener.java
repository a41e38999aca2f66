/*
 * Remove callback for the sortable list that takes the item at the given position out of the
 * adapter and saves the new order when no rows are selected.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

final class ItemRemoveListener implements com.quarilia.mit_atrade.BLL.dslv.RemoveListener {
	ItemRemoveListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void remove(int i) {
		// Positions at or past the end are ignored.
		if (i < activity.adapter.getCount()) {
			OptionalItem infoVo = (OptionalItem) activity.adapter.getItem(i);
			activity.adapter.remove(infoVo);
			if (activity.selectedSet.isEmpty()) {
				OtcActiyEditOptional.saveOrder(activity);
			}
		}
	}

	final OtcActiyEditOptional activity;
}
