package com.quarilia.mit_atrade.BLL.dslv;

/**
 * 以 onMove 接收放下的监听。
 */
public interface DragRemoveListener extends o {

	void onMove(int source, int dest);

	@Override
	default void a(int from, int to) {
		onMove(from, to);
	}
}
