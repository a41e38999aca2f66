/*
 * Fills rows of a list with PositionItem data. getView inflates ig_query_distri_item only when no
 * recycled row is given, and keeps its five TextViews in a DistriHolder stored as the view's tag.
 * On every call it writes the item at that position into those cells through
 * CommonUtil.setFormattedText, each with its own alignment and format. A null item leaves whatever
 * text the row already shows.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

/**
 * 当个持仓分配视图适配器
 */
public final class DistriAdapter extends AbstractListAdapter
{

	/**
	 * Field initializers run after the superclass constructor returns, so this reads the inherited
	 * width as that constructor left it; the constructor then adds a left margin of 10.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

	public DistriAdapter(Activity activity, ArrayList list)
	{
		super(activity, list);
		layoutParams.leftMargin = 10;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DistriHolder holder = null;
		if (convertView == null)
		{
			holder = new DistriHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_distri_item, null);

			holder.date = (TextView) convertView.findViewById(R.id.txtDate);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.num = (TextView) convertView.findViewById(R.id.txtNum);
			holder.matchNo = (TextView) convertView.findViewById(R.id.txtMatchNo);

			convertView.setTag(holder);
		} else
		{
			holder = (DistriHolder) convertView.getTag();
		}

		// Cells do not get the value their view name suggests: code gets the product name, name
		// the product code, date the account type (formatted as a date), and matchNo the account
		// code.
		PositionItem item = (PositionItem) getItem(position);
		if (item != null)
		{
			CommonUtil.setFormattedText(holder.code, CommonUtil.ALIGN_LEFT, item
					.getProductName(), CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.name, CommonUtil.ALIGN_CENTER, item
					.getProductCode()
					+ "", CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.date, CommonUtil.ALIGN_LEFT, item
					.getAccountType()
					+ "", CommonUtil.FORMAT_DATE);
			CommonUtil.setFormattedText(holder.num, CommonUtil.ALIGN_RIGHT, item
					.getDealNum()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.matchNo, CommonUtil.ALIGN_LEFT, item
					.getAccountCode()
					+ "", CommonUtil.FORMAT_NUMBER);
		}
		return convertView;
	}
}
