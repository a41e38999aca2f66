/*
 * ArrayAdapter for the optional editor that binds each item's name and checked state into a row.
 * The item's code becomes the checkbox tag, and the editor's selection set decides whether the box
 * is checked.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

import java.util.List;

/**
 * 自选单元事件适配
 */
final class OptionalItemAdapter extends ArrayAdapter
{
	final IGoodsActiyEditOptional editor;
	
	public OptionalItemAdapter(IGoodsActiyEditOptional owner, List list)
	{
		super(owner, R.layout.jazz_artist_list_item, R.id.artist_albums_textview, list);
		editor = owner;
	}
	
	// 创建单元视图
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		
		// A new holder is made only for a freshly inflated row. A recycled row comes back as
		// convertView and already carries its holder as its tag.
		if (view != convertView && view != null)
		{
			// Here we use a view holder pattern
			ItemViewHolder localViewHolder = new ItemViewHolder(editor);
			localViewHolder.nameView = ((TextView) view.findViewById(R.id.artist_name_textview));
			localViewHolder.checkBox = ((CheckBox) view.findViewById(R.id.cbDSLV));
			view.setTag(localViewHolder);
		}

		ItemViewHolder  localViewHolder = (ItemViewHolder) view.getTag();
		String name = ((OptionalItem)getItem(position)).name;
		// 设置选项标题
		localViewHolder.nameView.setText(name);
		// 设置选项选中状态
		if (editor.selectedSet.contains(((OptionalItem)getItem(position)).code))
			localViewHolder.checkBox.setChecked(true);
		else
			localViewHolder.checkBox.setChecked(false);
		
		localViewHolder.checkBox.setTag(((OptionalItem)getItem(position)).code);
		// Each bind sets a new listener that replaces the old one. The setChecked call above runs
		// while the old listener is still attached, and that listener's isPressed check ignores
		// it.
		localViewHolder.checkBox.setOnCheckedChangeListener(new CheckChangedListener(this));

		return view;
	}

}
