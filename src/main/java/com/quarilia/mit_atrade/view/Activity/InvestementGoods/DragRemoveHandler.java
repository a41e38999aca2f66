/*
 * Drag-list remove callback that drops the item at the given position from the editor's adapter.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.BLL.dslv.RemoveListener;

/**
 * 移除事件监听器
 */
final class DragRemoveHandler implements RemoveListener
{
	final IGoodsActiyEditOptional editor;
	
	DragRemoveHandler(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}

	@Override
	public final void remove(int position)
	{
		// Positions at or past the adapter's count are ignored. The new order is saved right away
		// only when no rows are checked.
		if (position < editor.listAdapter.getCount())
		{
			editor.listAdapter.remove((OptionalItem) editor.listAdapter.getItem(position));
			if (editor.selectedSet.isEmpty())
				editor.saveOptionalOrder();
		}
	}
}
