/*
 * Remove callback that deletes the WareItem at the given position from the activity's adapter,
 * ignoring positions at or past the end.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.BLL.dslv.RemoveListener;

/**
 * 移除监听
 * 
 */
final class OptionalRemoveListener implements RemoveListener {
	final ActiyEditOptional activity;
	
	OptionalRemoveListener(ActiyEditOptional paramActiyEditOptional) {
		activity = paramActiyEditOptional;
	}

	@Override
	public final void remove(int paramInt) {
		if (paramInt < activity.listAdapter.getCount()) {
			activity.listAdapter.remove((WareItem) activity.listAdapter.getItem(paramInt));
			// The order is saved here only when no selection is pending.
			if (activity.selectedSet.isEmpty()) {
				activity.saveOptionalOrder();
			}

		}

	}
}
