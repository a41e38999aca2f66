/*
 * Removes checked rows one at a time from the list and from the optional store, reposting itself
 * every 200 ms until the selection set is empty. It then resets the delete button, removes the
 * owner's runnable callbacks and clears the handler.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.E158.R;

/**
 * 删除选中品种(行情）
 */
final class RemoveSelectedRunnable implements Runnable
{
	final RefreshClickListener owner;
	
	RemoveSelectedRunnable(RefreshClickListener activity)
	{
		owner = activity;
	}
	
	@Override
	public final void run()
	{
		// Each run removes at most one row, so no index read from the adapter is used again after
		// a removal.
		for (int i = 0; i < owner.activity.listView.getAdapter().getCount(); i++)
		{
			if (owner.activity.selectedSet.contains(
					owner.activity.listView.getAdapter().getItem(i).toString()))
			{
				owner.activity.selectedSet.remove
						(owner.activity.listView.getAdapter().getItem(i).toString());
				owner.activity.optionalStore.removeOptional(owner.activity.listView.getAdapter().getItem(i).toString());
				owner.activity.listView.removeItemAt(i); // remove from the underlying adapter				
				break; // only one item is removed per run
			}
		}
		
		// once they are all gone, remove the callback
		if (owner.activity.selectedSet.isEmpty())
		{
			owner.activity.deleteButton.setText("删除");
			owner.activity.deleteButton.setBackgroundResource(
					R.drawable.bg_btn_gray);
		}
		if (!owner.activity.selectedSet.isEmpty())
		{
			owner.activity.handler.postDelayed(this, 200);
		}
		else
		{
			owner.activity.handler.removeCallbacks(owner.activity.runnable);
			owner.activity.handler = null;
		}
	}
}
