package com.quarilia.mit_atrade.BLL.dragsort;

public abstract interface RemoveListener {
	/**
	 * Receives the position of the item that was removed.
	 */
	public abstract void onRemoved(int position);
}
