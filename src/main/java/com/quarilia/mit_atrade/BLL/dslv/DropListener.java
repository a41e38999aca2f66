package com.quarilia.mit_atrade.BLL.dslv;

/**
 * 放下监听：拖动的行从 from 放到 to（均为数据行号）。
 */
public interface DropListener {

	void drop(int from, int to);
}
