/*
 * Array adapter over WareItem objects that shows each item's name, with a checkbox ticked when the
 * item's code is in the activity's selectedSet. The base class inflates or reuses each row and
 * fills its albums text view. getView then binds the row through a holder kept in the row's tag.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

import java.util.List;

/**
 * 自选列表适配器
 * 
 */
final class OptionalItemAdapter extends ArrayAdapter
{
	final ActiyEditOptional activity;
	
	public OptionalItemAdapter(ActiyEditOptional paramActiyEditOptional, List paramList)
	{
		super(paramActiyEditOptional, R.layout.jazz_artist_list_item, R.id.artist_albums_textview, paramList);
		activity = paramActiyEditOptional;
	}
	
	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		View localView = super.getView(paramInt, paramView, paramViewGroup);
		// A holder is built only for a newly inflated row; a reused row already carries one in its
		// tag.
		if ((localView != paramView) && (localView != null))
		{
			OptionalItemHolder localOptionalItemHolder = new OptionalItemHolder(activity);
			localOptionalItemHolder.textView = ((TextView)localView.findViewById(R.id.artist_name_textview));
			localOptionalItemHolder.checkBox = ((CheckBox)localView.findViewById(R.id.cbDSLV));
			localView.setTag(localOptionalItemHolder);
		}
		OptionalItemHolder localOptionalItemHolder = (OptionalItemHolder) localView.getTag();
		String str = ((WareItem) getItem(paramInt)).name;
		localOptionalItemHolder.textView.setText(str);
		if (activity.selectedSet.contains(((WareItem) getItem(paramInt)).code)) {
			localOptionalItemHolder.checkBox.setChecked(true);
		} else{
			localOptionalItemHolder.checkBox.setChecked(false);
		}
		// The code goes into the checkbox tag, which ItemCheckedListener reads to add or remove
		// the selection.
		localOptionalItemHolder.checkBox.setTag(((WareItem) getItem(paramInt)).code);
		// A fresh listener is attached on every bind; the setChecked above may fire the previous
		// one, which ignores it because the box is not pressed.
		localOptionalItemHolder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this));
		return localView;
	}
}
