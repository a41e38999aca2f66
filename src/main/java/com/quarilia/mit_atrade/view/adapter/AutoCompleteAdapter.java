/*
 * Dropdown adapter for an auto-complete field. AutoCompleteFilter fills the filtered list from
 * originalValues, and each row shows one string with a delete icon. Tapping the icon runs
 * UserRemoveListener, which drops the entry from both lists and from the saved "UserList"
 * preference stored under prefName.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.List;

public final class AutoCompleteAdapter extends BaseAdapter implements Filterable 
{	
	Context context;
	/**
	 * Maximum number of matches the filter keeps; 0 or less means no cap.
	 */
	int limit;
	/**
	 * Guards the copy of originalValues that the filter makes for an empty constraint.
	 */
	final Object lock = new Object();
	/**
	 * This is set only by AutoCompleteFilter.publishResults, and getCount, getItem and getView all
	 * read it, so results must be published before the list is shown.
	 */
	List filtered;
	/**
	 * This is the same list passed to the constructor: the filter reads it and UserRemoveListener
	 * removes from it.
	 */
	ArrayList originalValues;
	
	private AutoCompleteFilter filter;
	
	String prefName;
	
	/**
	 * 构造器
	 * 
	 * @param context 应用上下文
	 * @param items 自动补全列表数据项
	 */
	public AutoCompleteAdapter(Context context, ArrayList items, String prefName) 
	{
		this.limit = 10;
		this.context = context;
		this.originalValues = items;		
		this.prefName = prefName;
		this.limit = 10;
	}

	@Override
	public final int getCount() {
		return filtered.size();
	}

	@Override
	public final Filter getFilter() {
		// The filter is created lazily and then reused, so all filtering goes through one
		// instance.
		if (filter == null)
			filter = new AutoCompleteFilter(this);
		return filter;
	}

	@Override
	public final Object getItem(int position) {
		return filtered.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		AutoCompleteHolder holder;
		
		if(convertView == null)
		{
			holder = new AutoCompleteHolder(this);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.autocomplete, null);
			
			holder.text = (TextView) convertView.findViewById(R.id.simple_item_0);
			holder.icon = (ImageView) convertView.findViewById(R.id.simple_item_1);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (AutoCompleteHolder) convertView.getTag();
		}
		
		holder.text.setText((CharSequence) filtered.get(position));
		// A new listener is made on every bind and captures the current position, so a recycled
		// row's icon removes the entry it now shows.
		holder.icon.setOnClickListener(new UserRemoveListener(this, position));
		
		return convertView;
	}
}
