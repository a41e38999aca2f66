/*
 * Drag listener that only stores its editor. It overrides no DragListener method here.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.BLL.dslv.DragListener;

/**
 * 拖拽排序事件监听器
 */
final class DragSortHandler implements DragListener
{
	final IGoodsActiyEditOptional editor;
	
	DragSortHandler(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}

}
