/*
 * Shows transfer rows from PositionItem objects. A missing convertView makes getView inflate
 * ig_query_passed_item and keep its six TextViews in a PassedHolder tag; a recycled row reuses
 * that holder instead. Each call then writes the item at that position into the cells through
 * CommonUtil.setFormattedText. Names, date and price are left-aligned, and the two quantities are
 * right-aligned.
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
 * 今日过户视图适配器
 */
public final class PassedAdapter extends AbstractListAdapter
{
	/**
	 * Reads the inherited width after the superclass constructor has run; the constructor sets its
	 * left margin to 10.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

	public PassedAdapter(Activity activity, ArrayList accounts)
	{
		super(activity, accounts);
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
		PassedHolder holder = null;
		if (convertView == null)
		{
			holder = new PassedHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_passed_item, null);

			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.passedDate = (TextView) convertView.findViewById(R.id.txtPassedDate);
			holder.agentNum = (TextView) convertView.findViewById(R.id.txtAgentNum);
			holder.dealPrice = (TextView) convertView.findViewById(R.id.txtDealPrice);
			holder.dealNum = (TextView) convertView.findViewById(R.id.txtDealNum);

			convertView.setTag(holder);
		} else
		{
			holder = (PassedHolder) convertView.getTag();
		}

		// A null item skips binding, so a recycled row keeps the values of whatever item it showed
		// before.
		PositionItem item = (PositionItem) getItem(position);
		if (item != null)
		{
			CommonUtil.setFormattedText(holder.code, CommonUtil.ALIGN_LEFT, item
					.getProductName(), CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.name, CommonUtil.ALIGN_LEFT, item
					.getProductCode()
					+ "", CommonUtil.FORMAT_TEXT);
			// The transfer date cell is filled from getAccountType, formatted as a date; appending
			// "" turns a null object into the text null.
			CommonUtil.setFormattedText(holder.passedDate, CommonUtil.ALIGN_LEFT, item
					.getAccountType()
					+ "", CommonUtil.FORMAT_DATE);
			CommonUtil.setFormattedText(holder.agentNum, CommonUtil.ALIGN_RIGHT, item
					.getAgentNum()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.dealPrice, CommonUtil.ALIGN_LEFT, item
					.getDealPrice()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.dealNum, CommonUtil.ALIGN_RIGHT, item
					.getDealNum()
					+ "", CommonUtil.FORMAT_NUMBER);
		}
		return convertView;
	}
}
