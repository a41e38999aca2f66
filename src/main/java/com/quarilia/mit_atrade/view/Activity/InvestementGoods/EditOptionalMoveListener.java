/*
 * Handles a drag-and-drop reorder in the editor's list by taking the item at the start position,
 * removing it from the adapter and inserting it again at the end position.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.BLL.dslv.DropListener;

final class EditOptionalMoveListener implements DropListener
  {
    final IGoodsActiyEditOptional editor;

    EditOptionalMoveListener(IGoodsActiyEditOptional activity)
    {
      this.editor = activity;
    }

    @Override
    public final void drop(int start, int end)
    {
      OptionalItem item = (OptionalItem)this.editor.listAdapter.getItem(start);

      this.editor.listAdapter.remove(item);

      this.editor.listAdapter.insert(item, end);
    }
  }
