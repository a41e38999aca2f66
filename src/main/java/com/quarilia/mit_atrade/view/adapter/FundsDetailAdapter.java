/*
 * Renders one funds line per PositionSummary, made of a label, a direction icon and a value text,
 * and reuses row views through a FundsDetailHolder kept in the row's tag. getView takes the label
 * color from the quantity, the icon from the rank and the value color from the total, then shows
 * the note as the value.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;

import java.util.ArrayList;

public final class FundsDetailAdapter extends AbstractListAdapter {

	public FundsDetailAdapter(Activity activity, ArrayList<?> sourceList) {
		super(activity, sourceList);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		// 初始化listview的每个子item组件
		FundsDetailHolder holder;
		if (convertView == null) {
			holder = new FundsDetailHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.funds_detail_list_item, null);
			holder.fundsName = (TextView) convertView.findViewById(R.id.txtFundsName);
			holder.direction = (ImageView) convertView.findViewById(R.id.ivFundsDirec);
			holder.fundsValue = (TextView) convertView.findViewById(R.id.txtFundsValues);
			convertView.setTag(holder);
		} else {
			holder = (FundsDetailHolder) convertView.getTag();
		}

		final PositionSummary item = (PositionSummary) getItem(position);
		if (item != null) {
			// 设置item值
			holder.fundsName.setText(item.getLabel());
			// Only quantities 2 and 3 set a color. Any other quantity leaves the view's current
			// color, which on a recycled row may belong to a previous item.
			switch (item.getQuantity()) {
				case 2:
					holder.fundsName.setTextColor(CommonUtil.colorWhite2);
					break;
				case 3:
					holder.fundsName.setTextColor(CommonUtil.colorWhite3);
					break;
			}

			holder.fundsValue.setText(item.getLabel());
			// 设置item图标
			switch (item.getRank()) {
				// Rank 1 shows the add icon, -1 shows the reduce icon, and 0 clears the icon with
				// a transparent color. Any other rank keeps the icon the view already had.
				case 1:
					holder.direction.setImageResource(R.drawable.add);
					break;
				case -1:
					holder.direction.setImageResource(R.drawable.reduce);
					break;
				case 0:
					holder.direction.setImageResource(android.R.color.transparent);
					break;
			}
			// 变色
			switch (item.getTotal()) {
				// Totals 1 to 3 share colorWhite2, 4 is green and 8 is red. Any other total keeps
				// the earlier color.
				case 1:
				case 2:
				case 3:
					holder.fundsValue.setTextColor(CommonUtil.colorWhite2);
					break;
				case 4:
					holder.fundsValue.setTextColor(CommonUtil.colorGreen);
					break;
				case 8:
					holder.fundsValue.setTextColor(CommonUtil.colorRed);
					break;
			}
			holder.fundsValue.setText(item.getNote());
		}

		return convertView;
	}
}
