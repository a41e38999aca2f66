/*
 * Renders order-query rows. Each PositionRecord fills one recycled row with its order number,
 * formatted time, code, colored order type, price, volume and state. Row views are looked up once
 * per inflated layout and kept in an AgentQueryHolder on the view's tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;

/**
 * 概述：委托查询列表适配器
 */
public final class AgentQueryAdapter extends AbstractListAdapter {
	
	/**
	 * Scratch strings reused across getView calls; they hold the current row's price and volume as
	 * text before formatting.
	 */
	String price;
	String volume;
	
	public AgentQueryAdapter(Activity activity, ArrayList items) {
		super(activity, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AgentQueryHolder holder;
		
		// 如果不存在，则重新创建视图holder
		if (convertView == null) {
			holder = new AgentQueryHolder();
			// 载入或构造视图
			convertView = activity.getLayoutInflater().inflate(R.layout.agent_query_list_item, null);
			
			holder.agentNo = (TextView) convertView.findViewById(R.id.txtAgentNo);
			holder.agentTime = (TextView) convertView.findViewById(R.id.txtAgentTime);
			holder.kindId = (TextView) convertView.findViewById(R.id.txtKindId);
			holder.agentType = (TextView) convertView.findViewById(R.id.txtAgentType);
			holder.agentPrice = (TextView) convertView.findViewById(R.id.txtAgentPrice);
			holder.agentNum = (TextView) convertView.findViewById(R.id.txtAgentNum);
			holder.agentState = (TextView) convertView.findViewById(R.id.txtAgentState);
			
			// This is set only when a row is first inflated, and recycled rows keep the color.
			holder.agentState.setTextColor(activity.
					getResources().getColor(R.color.white_2));
			
			// Tags the view with a View Holder for rapid access
			convertView.setTag(holder);
		} else {
			// 初始化视图holder
			holder = (AgentQueryHolder) convertView.getTag();
		}
		
		PositionRecord position2 = (PositionRecord) getItem(position);
		// A null item leaves whatever the recycled view showed before. The order number comes from
		// the record's comment and the order type from its account field.
		if (position2 != null) {
			// 设置委托号
			holder.agentNo.setText(position2.getComment());

			// 设置委托时间
			CommonUtil.setFormattedText(holder.agentTime, CommonUtil.dateFormat, 
					position2.getTag(), CommonUtil.timeStyle);
			
			// 设置标的
			holder.kindId.setText(position2.getStockCode());
			
			// 设置委托类型
			if(position2.getAccount().startsWith("买"))
				holder.agentType.setTextColor(activity.getResources().getColor(R.color.red));
			else
				holder.agentType.setTextColor(activity.getResources().getColor(R.color.green));
			
			// The color was chosen just above: red when the type text starts with 买, green for
			// anything else.
			holder.agentType.setText(position2.getAccount());
			
			// 设置委托价
			price = "" + position2.getAgentPrice();
			holder.agentPrice.setTextColor(activity.getResources().getColor(R.color.red));
			// A price whose two-decimal form is exactly "0" is shown as 市价. Any other price shows
			// its formatted value, always in red.
			String formatDecimal = NumberUtil.formatDecimal(price, 2);
			if("0".equals(formatDecimal)){
				holder.agentPrice.setText("市价");
			}else{
				holder.agentPrice.setText(NumberUtil.formatDecimal(price, 2));
			}
			// 设置委托量
			volume = "" + position2.getAgentNum();
			// Volume goes through the same two-decimal formatting as price.
			holder.agentNum.setText(NumberUtil.formatDecimal(volume, 2));
			
			// 设置状态
			holder.agentState.setText(position2.getRemark());
		}
		
		// 返回视图
		return convertView;
	}

}
