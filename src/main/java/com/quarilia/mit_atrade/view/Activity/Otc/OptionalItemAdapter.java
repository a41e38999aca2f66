package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

import java.util.List;

/**
 * 自选项目适配器
 * 
 */
final class OptionalItemAdapter extends ArrayAdapter
{

	/**
	 * 编辑自选
	 */
	final OtcActiyEditOptional editor;

	/**
	 * 构造方法
	 * 
	 * @param optional
	 *            自选编辑
	 * @param list
	 *            代码表列表
	 */
	public OptionalItemAdapter(OtcActiyEditOptional optional, List list)
	{
		super(optional, R.layout.jazz_artist_list_item, R.id.artist_albums_textview, list);
		this.editor = optional;
	}

	/**
	 * 获取视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View listItemView = super.getView(position, convertView, parent);
		// A holder is built only for a fresh view; recycled views keep the holder stored in their
		// tag.
		if (listItemView != convertView && listItemView != null)
		{
			// If we hit this we have created a new view for the list element.
			// Since we will be re-using the views we have to configure them
			// the binding between the viewholder and the textview and image is
			// a one-time operation
			OtcOptionalViewHolder viewHolder = new OtcOptionalViewHolder(this.editor);
			viewHolder.nameView = (TextView) listItemView.findViewById(R.id.artist_name_textview);
			viewHolder.checkBox = (CheckBox) listItemView.findViewById(R.id.cbDSLV);
			listItemView.setTag(viewHolder);
		}
		// 填充好viewHolder后我们只需取出来
		OtcOptionalViewHolder viewHolder = (OtcOptionalViewHolder) listItemView.getTag();
		String itemTitle = ((OptionalItem) this.getItem(position)).label;
		viewHolder.nameView.setText(itemTitle);

		// 判断选中
		if (this.editor.selectedSet.contains((((OptionalItem) this.getItem(position)).key)))
		{
			viewHolder.checkBox.setChecked(true);
		}
		else
		{
			viewHolder.checkBox.setChecked(false);
		}

		// The tag carries this row's key for OptionalCheckedListener, so it must be reset on every
		// bind.
		viewHolder.checkBox.setTag(((OptionalItem) this.getItem(position)).key);
		// setChecked above fires the listener left from a previous bind; its isPressed check keeps
		// that call from editing selectedSet.
		viewHolder.checkBox.setOnCheckedChangeListener(new OptionalCheckedListener(this));
		return listItemView;
	}

}
