/*
 * Removes selected rows one per run, matching each adapter item's toString against selectedSet,
 * and reposts itself every 200 ms until the set is empty. Each match is dropped from selectedSet,
 * the data store and the list view. An empty set resets the delete button and clears the handler.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.E158.R;

final class RemoveSelectedRunnable implements Runnable
{
	final DeleteClickListener listener;
	
	RemoveSelectedRunnable(DeleteClickListener clickListener)
	{
		listener = clickListener;
	}
	
	@Override
	public final void run()
	{
		for (int i = 0; i < listener.activity.listView.getAdapter().getCount(); i++) {
			if (listener.activity.selectedSet.contains(listener.activity.listView.getAdapter().getItem(i).toString()))
			{
				listener.activity.selectedSet.remove(listener.activity.listView.getAdapter().getItem(i).toString());
				listener.activity.dataStore.removeOptional(listener.activity.listView.getAdapter().getItem(i).toString());
				listener.activity.listView.removeItem(i);
				// Only the first match is removed per run; the next run rescans from index 0.
				break;
			}
		}
		if (listener.activity.selectedSet.isEmpty())
		{
			listener.activity.btnDelete.setText("删除");
			listener.activity.btnDelete.setBackgroundResource(R.drawable.bg_btn_gray);
		}
		if (!listener.activity.selectedSet.isEmpty()) {
			listener.activity.handler.postDelayed(this, 200L);
		}
		else
		{
			listener.activity.handler.removeCallbacks(listener.activity.refreshTask);
			listener.activity.handler = null;
		}
	}
}
