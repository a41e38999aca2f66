/*
 * Renders today's deposit and withdrawal rows. Each StringBundle item fills the five columns of a
 * recycled row, and the TextView widths are set as fractions of the screen width when the row is
 * first inflated.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.StringBundle;

import java.util.ArrayList;

/**
 * 概述：当日出入金列表适配器
 */
public final class TodayPayGainFundsAdapter extends AbstractListAdapter {
	
	public TodayPayGainFundsAdapter(Activity activity, ArrayList items) {
		super(activity, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TodayPayGainFundsHolder holder;
		
		// 如果不存在，则重新创建视图holder
		if (convertView == null) {
			holder = new TodayPayGainFundsHolder();
			
			// 载入或构造视图
			convertView = activity.getLayoutInflater().inflate(R.layout.today_pay_gain_funds_list_item, null);
			holder.serialNo = (TextView) convertView.findViewById(R.id.txtSerialNo);
			// Serial number, time and type each get two fifths of the screen width, and money and
			// state get one fifth each. On a 1080-pixel screen that is 432 and 216 pixels.
			// Multiplying before dividing keeps precision: 1083*2/5 gives 433, where 1083/5*2
			// would give 432.
			holder.serialNo.setLayoutParams(new LinearLayout.LayoutParams(width * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			holder.serialTime = (TextView) convertView.findViewById(R.id.txtSerialTime);
			holder.serialTime.setLayoutParams(new LinearLayout.LayoutParams(width * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			holder.serialType = (TextView) convertView.findViewById(R.id.txtSerialType);
			holder.serialType.setLayoutParams(new LinearLayout.LayoutParams(width * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			holder.serialMoney = (TextView) convertView.findViewById(R.id.txtSerialMoney);
			holder.serialMoney.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			holder.serialState = (TextView) convertView.findViewById(R.id.txtSerialState);
			holder.serialState.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			// Tags the view with a View Holder for rapid access
			convertView.setTag(holder);
		} else {
			// 初始化视图holder
			holder = (TodayPayGainFundsHolder) convertView.getTag();
		}
		
		// Despite its name, this variable holds a StringBundle, whose five fields map in order to
		// the five columns.
		StringBundle positionRecord = (StringBundle) getItem(position);
		// A null item leaves the recycled row's old text. The fourth and fifth fields are appended
		// to "" so that setText always receives a string.
		if (positionRecord != null) {
			// 设置流水号
			holder.serialNo.setText(positionRecord.getFirst());

			// 设置时间
			holder.serialTime.setText(positionRecord.getSecond());
			
			// 设置类型
			holder.serialType.setText(positionRecord.getThird());
			
			// 设置金额
			holder.serialMoney.setText(positionRecord.getFourth() + "");
			
			// 设置状态
			holder.serialState.setText(positionRecord.getFifth() + "");
		}
		
		// 返回视图
		return convertView;
	}

}
