/*
 * Renders one totals row per position record and reuses rows through an OwnTotalListHolder kept in
 * each row's tag. It shares a single quarter-width LayoutParams across the cached views. Besides
 * the stored code, average prices and profit, getView derives two values from the buy and sell
 * counts.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;

public final class OwnTotalListAdapter extends AbstractListAdapter {

	/**
	 * Built once in the constructor and applied to the views of every row.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public OwnTotalListAdapter(Activity activity, ArrayList<?> sourceList) {
		super(activity, sourceList);
		// Width is a quarter of the inherited width field, with a left margin of 10.
		layoutParams = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 10;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		OwnTotalListHolder holder;
		// Fresh rows are inflated, and their views are looked up and sized once. Recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			holder = new OwnTotalListHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.own_total_list_item, null);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.code.setLayoutParams(layoutParams);
			holder.netNum = (TextView) convertView.findViewById(R.id.txtNetNum);
			holder.netNum.setLayoutParams(layoutParams);
			holder.buyAvgPrice = (TextView) convertView.findViewById(R.id.txtBuyAvgPri);
			holder.buyAvgPrice.setLayoutParams(layoutParams);
			holder.buyNum = (TextView) convertView.findViewById(R.id.txtBuyNum);
			holder.sellAvgPrice = (TextView) convertView.findViewById(R.id.txtSellAvgPri);
			holder.sellAvgPrice.setLayoutParams(layoutParams);
			holder.sellNum = (TextView) convertView.findViewById(R.id.txtSellNum);
			holder.sellNum.setLayoutParams(layoutParams);
			holder.allNum = (TextView) convertView.findViewById(R.id.txtAllNum);
			holder.allNum.setLayoutParams(layoutParams);
			holder.profit = (TextView) convertView.findViewById(R.id.txtProfit);
			holder.profit.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (OwnTotalListHolder) convertView.getTag();
		}

		final PositionRecord item = (PositionRecord) getItem(position);
		if (item != null) {
			CommonUtil.setFormattedText(holder.code, CommonUtil.colorDefault, item.getStockCode(), CommonUtil.sizeText);
			// Net count is buys minus sells, computed as a number before the empty-string append
			// turns it into text. A buy count of 30 and a sell count of 12 shows 18, and more
			// sells than buys shows a negative value.
			CommonUtil.setFormattedText(holder.netNum, CommonUtil.colorNumber, item.getBuyNum() - item.getSellNum() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.buyAvgPrice, CommonUtil.colorDefault, item.getBuyAvgPrice() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.buyNum, CommonUtil.colorNumber, item.getBuyNum() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.sellAvgPrice, CommonUtil.colorDefault, item.getSellAvgPrice() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.sellNum, CommonUtil.colorNumber, item.getSellNum() + "", CommonUtil.sizeNumber);
			// The two counts are added as numbers before the string append, because + is evaluated
			// left to right starting with the two numeric operands. Buys of 30 and sells of 12
			// show 42, not 3012.
			CommonUtil.setFormattedText(holder.allNum, CommonUtil.colorNumber, item.getBuyNum() + item.getSellNum() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.profit, CommonUtil.colorProfit, item.getProfit() + "", CommonUtil.sizeNumber);
		}

		return convertView;

	}

}
