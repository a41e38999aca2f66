/*
 * Renders one row per deal record and reuses recycled row views through a DealListHolder kept in
 * each row's tag, so the view lookups run only when a row is first inflated. getView inflates the
 * deal row layout once per new row, caches its seven text views, and then fills them from the
 * record at the given position, passing a color and a size constant for each field.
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

public final class DealListAdapter extends AbstractListAdapter {

	public DealListAdapter(Activity activity, ArrayList<?> sourceList) {
		super(activity, sourceList);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		DealListHolder holder;
		// A null convertView means the list has no recycled row to offer, so a new row is inflated
		// and its children are looked up once and stored as its tag. Later calls for that row take
		// the else branch and read the holder back.
		if (convertView == null) {
			holder = new DealListHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.deal_list_item, null);
			holder.dealNo = (TextView) convertView.findViewById(R.id.txtDealNo);
			holder.dealTime = (TextView) convertView.findViewById(R.id.txtDealTime);
			holder.kindId = (TextView) convertView.findViewById(R.id.txtKindId);
			holder.dealType = (TextView) convertView.findViewById(R.id.txtDealType);
			holder.dealPrice = (TextView) convertView.findViewById(R.id.txtDealPrice);
			holder.dealNum = (TextView) convertView.findViewById(R.id.txtDealNum);
			holder.fee = (TextView) convertView.findViewById(R.id.txtFee);
			convertView.setTag(holder);
		} else {
			holder = (DealListHolder) convertView.getTag();
		}

		final PositionRecord item = (PositionRecord) getItem(position);
		// With a null item, a recycled row keeps showing the text of the record it last held.
		if (item != null) {
			CommonUtil.setFormattedText(holder.dealNo, CommonUtil.colorDefault, item.getSummary(), CommonUtil.sizeText); // 设置文本
			CommonUtil.setFormattedText(holder.dealTime, CommonUtil.colorDate, item.getDetail(), CommonUtil.sizeTime);
			CommonUtil.setFormattedText(holder.kindId, CommonUtil.colorDefault, item.getStockCode(), CommonUtil.sizeText);
			// Info text that starts with 买 gets the buy color. Any other text, including an empty
			// string, gets the sell color.
			if (item.getInfo().startsWith("买")) { // 买或卖的颜色可以设置
				CommonUtil.setFormattedText(holder.dealType, CommonUtil.colorBuy, item.getInfo(), CommonUtil.sizeText);
			} else {
				CommonUtil.setFormattedText(holder.dealType, CommonUtil.colorSell, item.getInfo(), CommonUtil.sizeText);
			}
			// Numeric fields become text by being concatenated with an empty string.
			CommonUtil.setFormattedText(holder.dealPrice, CommonUtil.colorDefault, item.getDealPrice() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.dealNum, CommonUtil.colorNumber, item.getDealNum() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.fee, CommonUtil.colorDefault, item.getFee() + "", CommonUtil.sizeNumber);
		}

		return convertView;
	}
}
