/*
 * Renders history-order rows from PositionItem objects. getView inflates ig_query_his_orders_item
 * only when convertView is missing, and stores its eight TextViews in a HisOrdersHolder as the
 * view's tag. On every call it refills them from the item at that position through
 * CommonUtil.setFormattedText. The order-type cell's buy or sell style depends on whether the
 * order number text contains 买.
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
 * 历史委托视图适配器
 */
public final class HisOrdersAdapter extends AbstractListAdapter
{
	/**
	 * Derived from the inherited width when the adapter is built; the constructor then gives it a
	 * left margin of 10.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

	public HisOrdersAdapter(Activity activity, ArrayList accounts)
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
		HisOrdersHolder holder = null;
		// Only a missing convertView costs an inflate and eight lookups; a recycled row reuses its
		// tagged holder.
		if (convertView == null)
		{
			holder = new HisOrdersHolder();

			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_his_orders_item, null);

			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.agentDate = (TextView) convertView.findViewById(R.id.txtAgentDate);
			holder.agentTime = (TextView) convertView.findViewById(R.id.txtAgentTime);
			holder.agentNo = (TextView) convertView.findViewById(R.id.txtAgentNo);
			holder.agentType = (TextView) convertView.findViewById(R.id.txtAgentType);
			holder.agentPrice = (TextView) convertView.findViewById(R.id.txtAgentPrice);
			holder.agentNum = (TextView) convertView.findViewById(R.id.txtAgentNum);

			convertView.setTag(holder);
		} else
		{
			holder = (HisOrdersHolder) convertView.getTag();
		}

		PositionItem item = (PositionItem) getItem(position);
		if (item != null)
		{
			CommonUtil.setFormattedText(holder.code, CommonUtil.ALIGN_LEFT, item
					.getProductName(), CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.name, CommonUtil.ALIGN_LEFT, item
					.getProductCode()
					+ "", CommonUtil.FORMAT_TEXT);
			// The date cell shows the account type as plain text, the time cell the stock code,
			// and the number cell the order time.
			CommonUtil.setFormattedText(holder.agentDate, CommonUtil.ALIGN_LEFT, item
					.getAccountType()
					+ "", CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.agentTime, CommonUtil.ALIGN_CENTER, item
					.getStockCode()
					+ "", CommonUtil.FORMAT_TIME);
			CommonUtil.setFormattedText(holder.agentNo, CommonUtil.ALIGN_LEFT, item
					.getOrderTime()
					+ "", CommonUtil.FORMAT_NUMBER);
			// getOrderNo must be non-null; a value such as 买入 styles the type cell as buy, and any
			// other text as sell.
			if(item.getOrderNo().contains("买")){
				CommonUtil.setFormattedText(holder.agentType, CommonUtil.STYLE_BUY, item.getOrderNo()
						+ "", CommonUtil.FORMAT_TEXT);
			}else {
				CommonUtil.setFormattedText(holder.agentType, CommonUtil.STYLE_SELL, item.getOrderNo()
						+ "", CommonUtil.FORMAT_TEXT);
			}
			// Price is styled with CommonUtil.PRICE_STYLE rather than an alignment constant.
			CommonUtil.setFormattedText(holder.agentPrice, CommonUtil.PRICE_STYLE, item
					.getAgentPrice()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.agentNum, CommonUtil.ALIGN_RIGHT, item
					.getAgentNum()
					+ "", CommonUtil.FORMAT_NUMBER);
		}
		return convertView;
	}
}
