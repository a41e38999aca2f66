/*
 * Reorders the ActiyEditOptional list after a drag by removing the item at source and inserting it
 * at dest in the shortened list; for example, [a, b, c] with drop(0, 2) becomes [b, c, a].
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.BLL.dslv.DropListener;

final class OptionalDropListener implements DropListener {
	final ActiyEditOptional editActivity;

	OptionalDropListener(ActiyEditOptional optional) {
		editActivity = optional;
	}

	@Override
	public final void drop(int source, int dest) {
		WareItem temp = (WareItem) editActivity.listAdapter.getItem(source);
		editActivity.listAdapter.remove(temp);
		editActivity.listAdapter.insert(temp, dest);
	}
}
