package com.quarilia.mit_atrade.BLL.dslv;

/**
 * 拖动监听：只标记类型，拖动过程不回调。
 */
public interface DragListener {
}
