package com.quarilia.mit_atrade.BLL.dslv;

/**
 * 拖动排序监听。
 */
public interface DragSortListener extends m {
}
