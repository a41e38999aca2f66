/*
 * Renders one row per held-position record and reuses row views through an OwnListHolder kept in
 * each row's tag. The constructor builds one LayoutParams object, and every cached text view of
 * every row shares it, which gives each column a fixed width and left margin. getView then fills
 * the eight views from the record, with a color and size chosen per field.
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

public final class OwnListAdapter extends AbstractListAdapter {

	/**
	 * A single instance is shared by all rows. It is built in the constructor after the superclass
	 * has run, because it depends on the inherited width.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public OwnListAdapter(Activity activity, ArrayList<?> sourceList) {
		super(activity, sourceList);
		// Each column is a quarter of the inherited width, so a width of 1080 gives columns 270
		// wide. A left margin of 10 is added outside each column.
		layoutParams = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 10;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		OwnListHolder holder;
		// A fresh row is inflated, each of its eight text views is looked up and given the shared
		// params, and the holder is stored as the tag. Recycled rows just read the holder back.
		if (convertView == null) {
			holder = new OwnListHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.own_list_item, null);
			holder.dealNo = (TextView) convertView.findViewById(R.id.txtDealNo);
			holder.dealNo.setLayoutParams(layoutParams);
			holder.dealDate = (TextView) convertView.findViewById(R.id.txtDealDate);
			holder.dealDate.setLayoutParams(layoutParams);
			holder.kindId = (TextView) convertView.findViewById(R.id.txtKindId);
			holder.kindId.setLayoutParams(layoutParams);
			holder.dealState = (TextView) convertView.findViewById(R.id.txtDealState);
			holder.dealState.setLayoutParams(layoutParams);
			holder.dealPrice = (TextView) convertView.findViewById(R.id.txtDealPrice);
			holder.dealPrice.setLayoutParams(layoutParams);
			holder.dealNum = (TextView) convertView.findViewById(R.id.txtDealNum);
			holder.dealNum.setLayoutParams(layoutParams);
			holder.assureFunds = (TextView) convertView.findViewById(R.id.txtAssureFunds);
			holder.assureFunds.setLayoutParams(layoutParams);
			holder.profits = (TextView) convertView.findViewById(R.id.txtProfits);
			holder.profits.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (OwnListHolder) convertView.getTag();
		}

		final PositionRecord item = (PositionRecord) getItem(position);
		// A null item leaves the recycled row's old text in place.
		if (item != null) {
			CommonUtil.setFormattedText(holder.dealNo, CommonUtil.colorDefault, item.getSummary(), CommonUtil.sizeText); // 设置文本
			CommonUtil.setFormattedText(holder.dealDate, CommonUtil.colorDate, item.getMemo(), CommonUtil.sizeText);
			CommonUtil.setFormattedText(holder.kindId, CommonUtil.colorDefault, item.getStockCode(), CommonUtil.sizeText);
			// Info that starts with 买 gets the buy color. Any other text gets the sell color.
			if (item.getInfo().startsWith("买")) {
				CommonUtil.setFormattedText(holder.dealState, CommonUtil.colorBuy, item.getInfo(), CommonUtil.sizeText);
			} else {
				CommonUtil.setFormattedText(holder.dealState, CommonUtil.colorSell, item.getInfo(), CommonUtil.sizeText);
			}
			CommonUtil.setFormattedText(holder.dealPrice, CommonUtil.colorSell, item.getDealPrice() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.dealNum, CommonUtil.colorNumber, item.getDealNum() + "", CommonUtil.sizeNumber);
			CommonUtil.setFormattedText(holder.assureFunds, CommonUtil.colorDefault, item.getAssureFunds() + "", CommonUtil.sizeNumber);
			// Numbers become text by appending an empty string. Profit uses colorProfit instead of
			// the plain number color.
			CommonUtil.setFormattedText(holder.profits, CommonUtil.colorProfit, item.getProfit() + "", CommonUtil.sizeNumber);
		}

		return convertView;

	}

}
