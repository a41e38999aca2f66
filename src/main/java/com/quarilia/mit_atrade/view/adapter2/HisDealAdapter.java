/*
 * Shows deal history rows from PositionItem objects. getView inflates ig_query_his_deal_item only
 * when no recycled view is supplied, and keeps its eight TextViews in a HisDealHolder attached as
 * the view's tag. It rebinds them from the item at that position on each call. Most cells get an
 * alignment and a format through CommonUtil.setFormattedText, while the profit and deal-type cells
 * get a buy or sell style chosen from the item's market text.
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

public final class HisDealAdapter extends AbstractListAdapter
{
	/**
	 * Built once per adapter from the inherited width; the constructor adds a left margin of 10 to
	 * it.
	 */
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

	public HisDealAdapter(Activity activity, ArrayList accounts)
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
		HisDealHolder holder = null;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are looked up once; otherwise the holder saved in the tag is reused, which skips
		// findViewById.
		if (convertView == null)
		{
			holder = new HisDealHolder();

			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_his_deal_item, null);

			holder.dealDate = (TextView) convertView.findViewById(R.id.txtDealDate);
			holder.dealTime = (TextView) convertView.findViewById(R.id.txtDealTime);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.dealPrice = (TextView) convertView.findViewById(R.id.txtDealPrice);
			holder.dealNum = (TextView) convertView.findViewById(R.id.txtDealNum);
			holder.profit = (TextView) convertView.findViewById(R.id.txtProfit);
			holder.dealType = (TextView) convertView.findViewById(R.id.txtDealType);

			convertView.setTag(holder);
		} else
		{
			holder = (HisDealHolder) convertView.getTag();
		}

		PositionItem item = (PositionItem) getItem(position);
		if (item != null)
		{
			CommonUtil.setFormattedText(holder.code, CommonUtil.ALIGN_LEFT, item
					.getProductName(), CommonUtil.FORMAT_TEXT);
			CommonUtil.setFormattedText(holder.name, CommonUtil.ALIGN_LEFT, item
					.getProductCode()
					+ "", CommonUtil.FORMAT_TEXT);
			// dealDate is filled from getAccountType as a date, and dealTime from getStockCode as
			// a time.
			CommonUtil.setFormattedText(holder.dealDate, CommonUtil.ALIGN_LEFT, item
					.getAccountType()
					+ "", CommonUtil.FORMAT_DATE);
			CommonUtil.setFormattedText(holder.dealTime, CommonUtil.ALIGN_CENTER, item
					.getStockCode()
					+ "", CommonUtil.FORMAT_TIME);
			CommonUtil.setFormattedText(holder.dealPrice, CommonUtil.ALIGN_LEFT, item
					.getDealPrice()
					+ "", CommonUtil.FORMAT_NUMBER);
			CommonUtil.setFormattedText(holder.dealNum, CommonUtil.ALIGN_LEFT, item
					.getDealNum()
					+ "", CommonUtil.FORMAT_NUMBER);
			// Market text containing 买, such as 买入, selects the buy style for both cells; any
			// other text, including an empty string, gets the sell style. getMarket must not
			// return null.
			if(item.getMarket().contains("买")){
				CommonUtil.setFormattedText(holder.profit, CommonUtil.STYLE_BUY, item
						.getProfit()
						+ "", CommonUtil.FORMAT_NUMBER);
				CommonUtil.setFormattedText(holder.dealType, CommonUtil.STYLE_BUY, item.getMarket()
						+ "", CommonUtil.FORMAT_TEXT);
			}else{
				CommonUtil.setFormattedText(holder.profit, CommonUtil.STYLE_SELL, item
						.getProfit()
						+ "", CommonUtil.FORMAT_NUMBER);
				CommonUtil.setFormattedText(holder.dealType, CommonUtil.STYLE_SELL, item.getMarket()
						+ "", CommonUtil.FORMAT_TEXT);
			}
		}
		return convertView;
	}
}
