/*
 * Shows the five-level bid/ask board. Each item is a Map with name, price and amount entries, and
 * each row's price is colored against a reference price set through setPrice or either of its two
 * aliases.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * 五档买卖盘适配器 
 * </p>
 */
public final class FiveSpeedAdapter extends AbstractListAdapter {
	
	/**
	 * Reference price as text; while it is null, prices are left uncolored.
	 */
	private String price;

	public FiveSpeedAdapter(Activity activity, ArrayList items) {
		super(activity, items);
	}
	
	public final void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Both aliases write the same reference field, so whichever setter was called last wins.
	 */
	public final void setPreClosePrice(String price) { setPrice(price); }

	public final void setYesterdayClose(String price) { setPrice(price); }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FiveSpeedHolder holder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.five_speed_list_item, null);
			
			holder = new FiveSpeedHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);
			holder.amount = (TextView) convertView.findViewById(R.id.txtAmount);
			
			//Tags the view with a View Holder for rapid access
			convertView.setTag(holder);
		}else{
			//initialize holder
			holder = (FiveSpeedHolder) convertView.getTag();
		}
		
		// Any exception, such as a missing map key or an unparsable price, is caught and logged
		// with code 902, which can leave the row partly filled.
		try {
			if (items != null && items.size() > 0) {
				//设置买卖
				holder.name.setText(((Map) items.get(position)).get("name").toString());
				
				//设置买卖价
				if(price != null && !((Map) items.get(position)).get("price").toString().contains("-")) {
					// A reference above the row price gives green; otherwise the price is red,
					// equal prices included. With reference 10.50, a row at 10.48 is green and one
					// at 10.50 is red. Rows whose price contains "-" keep their previous color.
					if(Double.valueOf(price) > 
							Double.valueOf(((Map) items.get(position)).get("price").toString())) {
						holder.priceText.setTextColor(CommonUtil.colorGreen);
					}else {
						holder.priceText.setTextColor(CommonUtil.colorRed);
					}
				}
				holder.priceText.setText(NumberUtil.formatNumber(((Map) items.get(position)).get("price").toString(), 1));
				
				//设置买卖量
				holder.amount.setText(NumberUtil.formatNumber(((Map) items.get(position)).get("amount").toString(), 1));
			}else {
				// A null or empty list logs the same code and returns the row unchanged.
				CommonUtil.log("AdapterBuySell5Speed", "业务异常", 902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("AdapterBuySell5Speed", "业务异常", 902);
		}
		
		return convertView;
	}

}
