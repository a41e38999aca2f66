/*
 * Lists subscription queries from PositionItem objects. getView inflates ig_query_subscribe_item
 * only when no recycled row is given, and caches its seven TextViews in a SubscribeHolder tag. It
 * refills them from the item at that position on each call through CommonUtil.setFormattedText.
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
 * 预购查询视图适配器
 */
public final class SubscribeAdapter extends AbstractListAdapter
{

	/**
	 * Computed from the inherited width once the superclass constructor has returned; the
	 * constructor adds a left margin of 10.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

	public SubscribeAdapter(Activity activity, ArrayList accounts)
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
		SubscribeHolder holder = null;
		// Inflation and the seven lookups happen only for new rows; recycled rows reuse the holder
		// from their tag.
		if (convertView == null)
		{
			holder = new SubscribeHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_subscribe_item, null);

			holder.subscribeCode = (TextView) convertView
					.findViewById(R.id.txtSubscribeCode);
			holder.time = (TextView) convertView.findViewById(R.id.txtTime);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.price = (TextView) convertView.findViewById(R.id.txtPrice);
			holder.num = (TextView) convertView.findViewById(R.id.txtNum);
			holder.bailMoney = (TextView) convertView.findViewById(R.id.txtBailMoney);

			convertView.setTag(holder);
		} else
		{
			holder = (SubscribeHolder) convertView.getTag();
		}

		PositionItem item = (PositionItem) getItem(position);
		if (item != null)
		{
			// The subscription number cell shows getOrderTime as text, and the time cell shows
			// getExchangeCode formatted as a time.
			CommonUtil.setFormattedText(holder.subscribeCode, CommonUtil.ALIGN_LEFT, item
					.getOrderTime(), CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.time, CommonUtil.ALIGN_CENTER, item
					.getExchangeCode()
					+ "", CommonUtil.FORMAT_TIME);
			// name receives the product code and code receives the product name, the reverse of
			// their view names.
			CommonUtil.setFormattedText(holder.name, CommonUtil.ALIGN_LEFT, item
					.getProductCode()
					+ "", CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.code, CommonUtil.ALIGN_LEFT, item
					.getProductName()
					+ "", CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.price, CommonUtil.ALIGN_LEFT, item
					.getPrice()
					+ "", CommonUtil.FORMAT_NUMBER);
			// The quantity comes from getAgentNum and is the only right-aligned cell.
			CommonUtil.setFormattedText(holder.num, CommonUtil.ALIGN_RIGHT, item
					.getAgentNum()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.bailMoney, CommonUtil.ALIGN_LEFT, item
					.getBailMoney()
					+ "", CommonUtil.FORMAT_NUMBER);		 
		}
		return convertView;
	}
}
