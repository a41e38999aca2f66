/*
 * Sorts the items of a position row's adapter on a background thread, then writes them back on the
 * UI thread. doInBackground copies the adapter's items into the items field. It orders them by
 * getValueByKey for the row's text, descending when the row index equals PositionRow.TYPE_HEADER
 * and ascending otherwise. onPostExecute writes each item back by index, refreshes the adapter and
 * hides the row's progress bar. The items field carries the result between the two steps, so each
 * instance serves one run.
 */
package com.quarilia.mit_atrade.util.task;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

public final class RequestTask extends AsyncTask<PositionRow, Object, Object>
{
	private PositionItem[] items;

	@Override
	protected final Object doInBackground(PositionRow... params)
	{
		params[0].getProgressBar();
		AbstractListAdapter view = params[0].getView();
		// The array is sized from the adapter's count at this moment, so onPostExecute writes back
		// exactly this many slots.
		items = new PositionItem[view.getCount()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = (PositionItem) view.getItem(i);
		}
	    if (params[0].getRowIndex()==PositionRow.TYPE_HEADER)
	    {
	    	// 按所选字段降序排列
			for (int j = 0; j < items.length - 1; j++)
			{
				PositionItem item = items[j];
				for (int k = j + 1; k < items.length; k++)
				{
					PositionItem item_2 = items[k];
					item.getValueByKey(params[0].getText());
					item_2.getValueByKey(params[0].getText());
					double f = item.getValueByKey(params[0]
							.getText());
					double f2 = item_2.getValueByKey(params[0]
							.getText());
					if (f < f2)
					{
						// Swapping and re-pointing item leaves the best remaining value in slot j
						// after each inner loop. For values 1, 3, 2 in descending mode, pass j=0
						// gives 3, 1, 2 and pass j=1 gives 3, 2, 1.
						items[j] = item_2;
						items[k] = item;
						item = items[j];
					}
				}
			}
	    }
	    else
	    {
	    	// 按所选字段升序排列
			for (int j = 0; j < items.length - 1; j++)
			{
				PositionItem item = items[j];
				for (int k = j + 1; k < items.length; k++)
				{
					PositionItem item_2 = items[k];
					item.getValueByKey(params[0].getText());
					item_2.getValueByKey(params[0].getText());
					double f = item.getValueByKey(params[0]
							.getText());
					double f2 = item_2.getValueByKey(params[0]
							.getText());
					if (f > f2)
					{
						items[j] = item_2;
						items[k] = item;
						item = items[j];
					}
				}
			}
	    }
		return params[0];
		
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		// The result is the same PositionRow that doInBackground returned, not a progress bar.
		PositionRow progressBar = (PositionRow) result;
		for (int i = 0; i < items.length; i++)
		{
			// Writes the items back one index at a time, so slot i of the adapter ends up holding
			// the i-th sorted item.
			progressBar.getView().setItemAt( i, items[i] );
		}
		synchronized(progressBar.getView())
		{
			progressBar.getView().notifyDataSetChanged();
		}
		if (progressBar.getProgressBar() != null)
		{
			progressBar.getProgressBar().setVisibility(View.GONE);
		}
	}

}
