/*
 * Binds a list of map rows, each read by the keys name, price and amount, and colors the price
 * against the previous close held by the adapter. prevClose can be replaced through setPrevClose
 * or setSetPrice, and items through setData. Rows bound after such a change use the new values.
 * Rows are recycled through convertView with a ThreeTextHolder tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

public final class TimeSharingKlineAdapter extends AbstractListAdapter {
	private float prevClose; // 当前品种的昨收
	
	public TimeSharingKlineAdapter(Activity activity, ArrayList items, float prevClose) {
		super(activity, items);
		this.prevClose = prevClose;
	}
	
	public final void setPrevClose(float prevClose) {
		this.prevClose = prevClose;
	}

	public final void setSetPrice(float prevClose) { setPrevClose(prevClose); }

	public final void setData(ArrayList items) { setItems(items); }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ThreeTextHolder holder;
		if(convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.timesharingkline_list_item, null);
			holder = new ThreeTextHolder();
			holder.first = (TextView) convertView.findViewById(R.id.txtName);
			holder.second = (TextView) convertView.findViewById(R.id.txtPrice);
			holder.third = (TextView) convertView.findViewById(R.id.txtAmount);
			// 处理横竖屏
			if(activity.getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE){ // 横屏
				// Minimum height is chosen from the orientation at inflation time; a recycled row
				// keeps the height it was made with.
				holder.first.setMinimumHeight((int)activity.getResources().getDimension(R.dimen.hitemheight));
			} else {
				holder.first.setMinimumHeight((int)activity.getResources().getDimension(R.dimen.itemheight));
			}
			convertView.setTag(holder);
		} else {
			holder = (ThreeTextHolder)convertView.getTag();
		}
		holder.first.setText(((Map) items.get(position)).get("name").toString());
		
		// Price is colored only when present, numeric and without a minus sign; e.g. with
		// prevClose 10.0, "10.5" is red, "9.8" green, "10" white and "-0.3" white.
		if(items.get(position) != null && ((Map) items.get(position)).get("price") != null && 
				NumberUtil.isNumber(((Map) items.get(position)).get("price").toString())
				&& !((Map) items.get(position)).get("price").toString().contains("-")) {
			float curPrice = Float.valueOf(((Map) items.get(position)).get("price").toString());
			if (curPrice > prevClose) {
				holder.second.setTextColor(CommonUtil.colorRed);
			}else if(curPrice != prevClose) {
				holder.second.setTextColor(CommonUtil.colorGreen);
			}else {
				holder.second.setTextColor(CommonUtil.colorWhite2);
			}
		}else {
			holder.second.setTextColor(CommonUtil.colorWhite2);
		}		
		
		// A price or amount of "0", ignoring surrounding spaces, shows as "--"; any other text is
		// shown unchanged.
		if("0".equals(((Map) items.get(position)).get("price").toString().trim())){
			holder.second.setText("--");
		}else{
			holder.second.setText(((Map) items.get(position)).get("price").toString());
		}
		if("0".equals(((Map) items.get(position)).get("amount").toString().trim())){
			holder.third.setText("--");
		}else{
			holder.third.setText(((Map) items.get(position)).get("amount").toString());
		}
			
		return convertView;
	}	
}
