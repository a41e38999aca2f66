package com.quarilia.mit_atrade.BLL.dslv;

public abstract interface RemoveListener extends t {
	/**
	 * Receives the position of the item that was removed.
	 */
	public abstract void onRemoved(int position);

	@Override
	default void a(int which) {
		onRemoved(which);
	}
}
