/*
 * Delete handler for one auto-complete row. It removes the entry at its captured position from the
 * adapter's lists, rewrites the comma-separated "UserList" preference without that entry, then
 * refreshes the dropdown.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.view.View;

import com.quarilia.mit_atrade.util.PrefStore;

import java.util.ArrayList;

final class UserRemoveListener implements View.OnClickListener 
{
	private final int position;
	
	final AutoCompleteAdapter adapter;
	
	UserRemoveListener(AutoCompleteAdapter adapter, int pos) 
	{
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) 
	{
		String str = (String) adapter.filtered.remove(position);
		// Only the first equal entry is removed here, while the preference rewrite below drops
		// every equal entry.
		adapter.originalValues.remove(str);
		
		PrefStore store = new PrefStore(adapter.context, adapter.prefName);

		ArrayList<String> userList = new ArrayList<String>();
		String as[] = store.getValue("UserList").split(",");
		for (int i = 0; i < as.length; i++) 
		{
			if (as[i].equals(str))
				continue;
			userList.add(as[i]);
		}
		
		// Survivors are joined with commas, so removing b from "a,b,c" stores "a,c".
		StringBuilder sb = new StringBuilder("");
		for (int j = 0; j < userList.size(); j++)
		{
			sb.append(userList.get(j) + ",");
		}
		
		// 去掉末尾的逗号，列表为空时保存空串
		String value = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
		store.setValue("UserList", value);
		// The refresh rebinds the rows, giving each icon a listener with its new position.
		adapter.notifyDataSetChanged();
	}
}
