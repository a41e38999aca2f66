/*
 * Case-insensitive prefix filter for AutoCompleteAdapter. performFiltering builds a match list
 * from originalValues, and publishResults installs that list as the adapter's filtered list and
 * refreshes it.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class AutoCompleteFilter extends Filter 
{
	final AutoCompleteAdapter adapter;
	
	AutoCompleteFilter(AutoCompleteAdapter adapter) 
	{
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		
		if(constraint != null && constraint.length() != 0)
		{
			// 不区分大小写
			String filterText = constraint.toString().toLowerCase();
			int count = adapter.originalValues.size();
			ArrayList filterLst = new ArrayList(count);
			for (int i = 0; i < count; i++)
			{
				String list = (String) adapter.originalValues.get(i);
			    if (list.toLowerCase().startsWith(filterText))
			        filterLst.add(list);
			    
			    // The loop stops once limit matches are collected; with limit 10 it ends right
			    // after the tenth match.
			    if (adapter.limit > 0 && filterLst.size() >	(adapter.limit - 1))
					break;
			}
			
			results.values = filterLst;
			results.count = filterLst.size();
		}
		else
		{
			// A null or empty constraint yields a copy of every original value.
			synchronized(adapter.lock)
			{
				Log.i("tag", "mOriginalValues.size=" + adapter.originalValues.size());
				ArrayList local = new ArrayList(adapter.originalValues);
				results.values = local;
				results.count = local.size();
			}
		}

		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) 
	{
		// A count of 0 invalidates the data set; otherwise the list is refreshed in place.
		adapter.filtered = (List) results.values;
		
		if (results.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}
}
