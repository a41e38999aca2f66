package com.quarilia.mit_atrade.BLL.dslv;

/**
 * 移除监听：数据行 which 已从列表移除。
 */
public interface RemoveListener {

	void remove(int which);
}
