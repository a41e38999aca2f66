package com.quarilia.mit_atrade.util.task;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

/**
 * Sorts the adapter's items in place on one column, then hides the row's progress bar.
 */
public final class RequestTask extends AsyncTask<PositionRow, Object, Object>
{
	@Override
	protected final Object doInBackground(PositionRow... params)
	{
		params[0].getProgressBar();
		AbstractListAdapter view = params[0].getView();
	    // The header row sorts descending; any other row index sorts ascending.
	    if (params[0].getRowIndex()==PositionRow.TYPE_HEADER)
	    {
	    	// 按所选字段降序排列
			for (int j = 0; j < view.getCount() - 1; j++)
			{
				PositionItem item = (PositionItem) view.getItem(j);
				for (int k = j + 1; k < view.getCount(); k++)
				{
					PositionItem item_2 = (PositionItem) view.getItem(k);
					item.getValueByKey(params[0].getText());
					item_2.getValueByKey(params[0].getText());
					double f = item.getValueByKey(params[0]
							.getText());
					double f2 = item_2.getValueByKey(params[0]
							.getText());
					// Exchange sort: after pass j, slot j holds the largest remaining value. With
					// [1,3,2], pass 0 gives [3,1,2] and pass 1 gives [3,2,1].
					if (f < f2)
					{
						view.setItemAt( j, item_2 );
						view.setItemAt( k, item );
						// Re-read slot j so later comparisons in this pass use the value just
						// swapped in.
						item = (PositionItem) view.getItem(j);
					}
				}
			}
	    }
	    else
	    {
	    	// 按所选字段升序排列
			for (int j = 0; j < view.getCount() - 1; j++)
			{
				PositionItem item = (PositionItem) view.getItem(j);
				for (int k = j + 1; k < view.getCount(); k++)
				{
					PositionItem item_2 = (PositionItem) view.getItem(k);
					item.getValueByKey(params[0].getText());
					item_2.getValueByKey(params[0].getText());
					double f = item.getValueByKey(params[0]
							.getText());
					double f2 = item_2.getValueByKey(params[0]
							.getText());
					if (f > f2)
					{
						view.setItemAt( j, item_2 );
						view.setItemAt( k, item );
						item = (PositionItem) view.getItem(j);
					}
				}
			}
	    }
		// The row is returned so onPostExecute can reach its adapter and progress bar.
		return params[0];
		
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		PositionRow progressBar = (PositionRow) result;
		// Locks on the adapter while it is told the data changed.
		synchronized(progressBar.getView())
		{
			progressBar.getView().notifyDataSetChanged();
		}
		// The progress bar can be null; the sort still applies.
		if (progressBar.getProgressBar() != null)
		{
			progressBar.getProgressBar().setVisibility(View.GONE);
		}
	}

}
