/*
 * Keeps at most three position-to-int entries and, when full, drops the oldest key. insertionOrder
 * holds the same keys as positions, oldest first, and put keeps the two in step. get reports -1
 * for an absent position.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import android.util.SparseIntArray;

import java.util.ArrayList;

final class PositionCache {

	final DragSortListView listView;

	private int capacity;

	private SparseIntArray positions;

	private ArrayList insertionOrder;

	public PositionCache(DragSortListView dragSortListView) {
		this.listView = dragSortListView;
		this.positions = new SparseIntArray(3);
		this.insertionOrder = new ArrayList(3);
		this.capacity = 3;
	}

	public final int get(int position) {
		return this.positions.get(position, -1);
	}

	public final void clear() {
		this.positions.clear();
		this.insertionOrder.clear();
	}

	public final void put(int position, int value) {
		int i = this.positions.get(position, -1);
		// An equal value returns early, so re-putting an unchanged value, or storing -1 for an
		// absent key, changes nothing and keeps the key's place in the order.
		if (i != value) {
			Object obj;
			// For an existing key, remove(Integer.valueOf(position)) is the Object overload, so
			// the key itself leaves insertionOrder and is re-added as newest. With keys added 5,
			// 8, 2, putting 9 evicts 5.
			if (i == -1) {
				// 缓存已满时移除最早加入的位置
				if (this.positions.size() == this.capacity) {
					obj = this.insertionOrder.remove(0);
					SparseIntArray sparseArray = this.positions;
					int j = ((Integer) obj).intValue();
					sparseArray.delete(j);
				}
			} else
				this.insertionOrder.remove(Integer.valueOf(position));
			this.positions.put(position, value);
			obj = this.insertionOrder;
			Integer key = Integer.valueOf(position);
			((ArrayList) obj).add(key);
		}
	}

}
