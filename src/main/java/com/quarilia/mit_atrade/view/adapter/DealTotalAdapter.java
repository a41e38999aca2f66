/*
 * Renders one summary row per position record and reuses recycled rows through a DealTotalHolder
 * kept in each row's tag. The first time a row is used, it inflates the total layout and caches
 * ten text views. On every call it fills those views from the record at the position: the code and
 * the average prices use the default color, and the counts use the number color.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;

public final class DealTotalAdapter extends AbstractListAdapter {


	public DealTotalAdapter(Activity activity, ArrayList<?> sourceList) {
		super(activity, sourceList);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		DealTotalHolder holder;
		// Inflation and the ten lookups happen only for a fresh row. setTag attaches the holder,
		// so a recycled row skips straight to the else branch.
		if (convertView == null) {
			holder = new DealTotalHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.deal_total_item, null);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.buyAvgPrice = (TextView) convertView.findViewById(R.id.txtBuyAvgPrice);
			holder.buyNum = (TextView) convertView.findViewById(R.id.txtBuyNum);
			holder.sellAvgPrice = (TextView) convertView.findViewById(R.id.txtSellAvgPrice);
			holder.sellNum = (TextView) convertView.findViewById(R.id.txtSellNum);
			holder.assureFunds = (TextView) convertView.findViewById(R.id.txtAssureFunds);
			holder.profit = (TextView) convertView.findViewById(R.id.txtProfit);
			holder.sellAvgPriceExt = (TextView) convertView.findViewById(R.id.txt51);
			holder.transBuyAvgPrice = (TextView) convertView.findViewById(R.id.txt52);
			convertView.setTag(holder);
		} else {
			holder = (DealTotalHolder) convertView.getTag();
		}

		final PositionRecord item = (PositionRecord) getItem(position);
		// With a null item, the row keeps the values of whichever record it last showed.
		if (item != null) {
			// A minimum width of three ems stops the code column from shrinking below about three
			// characters when a code is short.
			holder.code.setMinEms(3);
			CommonUtil.setFormattedText(holder.code, CommonUtil.colorDefault, item.getStockCode(), CommonUtil.sizeText); // 设置文本

			// From here on, each value is a number made into text by appending an empty string.
			// Count getters use colorNumber and average-price getters use colorDefault.
			CommonUtil.setFormattedText(holder.name, CommonUtil.colorNumber, item.getDealNum() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.buyAvgPrice, CommonUtil.colorNumber, item.getBuyNum() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.buyNum, CommonUtil.colorNumber, item.getTransSellNum() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.sellAvgPrice, CommonUtil.colorDefault, item.getBuyAvgPrice() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.sellNum, CommonUtil.colorDefault, item.getTransSellAvgPrice() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.assureFunds, CommonUtil.colorNumber, item.getSellNum() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.profit, CommonUtil.colorNumber, item.getTransBuyNum() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.sellAvgPriceExt, CommonUtil.colorDefault, item.getSellAvgPrice() + "", CommonUtil.sizeNumber);

			CommonUtil.setFormattedText(holder.transBuyAvgPrice, CommonUtil.colorDefault, item.getTransBuyAvgPrice() + "", CommonUtil.sizeNumber);

		}

		return convertView;
	}
}
