/*
 * Renders transfer-query rows from PositionRecord items into recycled views cached through
 * TransferQueryHolder. Time is formatted through CommonUtil, and the transfer mode is colored by
 * its fifth character. Buy price, sell price, quantity and profit each use their own CommonUtil
 * format.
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

/**
 * 概述：转让查询列表适配器
 */
public final class TransferQueryAdapter extends AbstractListAdapter {
	
	public TransferQueryAdapter(Activity activity, ArrayList items) {
		super(activity, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TransferQueryHolder holder;
		
		// 如果不存在，则重新创建视图holder
		if (convertView == null) {
			holder = new TransferQueryHolder();
			// 载入或构造视图
			convertView = activity.getLayoutInflater().inflate(R.layout.transfer_query_list_item, null);
			
			holder.transferNo = (TextView) convertView.findViewById(R.id.txtTransferNo);
			holder.transferTime = (TextView) convertView.findViewById(R.id.txtTransferTime);
			holder.kindId = (TextView) convertView.findViewById(R.id.txtKindId);
			holder.transferType = (TextView) convertView.findViewById(R.id.txtTransferType);
			holder.buyPrice = (TextView) convertView.findViewById(R.id.txtBuyPrice);
			holder.sellPrice = (TextView) convertView.findViewById(R.id.txtSellPrice);
			holder.transferNum = (TextView) convertView.findViewById(R.id.txtTransferNum);
			holder.transferProfit = (TextView) convertView.findViewById(R.id.txtTransferProfit);
			
			// Tags the view with a View Holder for rapid access
			convertView.setTag(holder);
		} else {
			// 初始化视图holder
			holder = (TransferQueryHolder) convertView.getTag();
		}
		
		// A null item leaves the recycled row's previous content.
		PositionRecord position2 = (PositionRecord) getItem(position);
		// The number column reads the record's typeName, and the time column reads its unitName.
		if (position2 != null) {
			// 设置转让编号
			holder.transferNo.setText(position2.getTypeName());

			// 设置转让时间
			CommonUtil.setFormattedText(holder.transferTime, CommonUtil.dateFormat, 
					position2.getUnitName(), CommonUtil.timeStyle);
			
			// 设置品种代码
			holder.kindId.setText(position2.getStockCode());
			
			// 设置转让模式
			if(position2.getTransferMode().substring(4, 5).equals("买"))
				holder.transferType.setTextColor(activity.getResources().getColor(R.color.red));
			else
				holder.transferType.setTextColor(activity.getResources().getColor(R.color.green));
			
			// The color was chosen above: red when the mode's character at index 4 is 买, green
			// otherwise. The mode must have at least five characters, or substring throws.
			holder.transferType.setText(position2.getTransferMode());
			
			// 设置买入处理价
			CommonUtil.setFormattedText(holder.buyPrice, CommonUtil.buyPriceFormat, 
					position2.getBuyPrice() + "", CommonUtil.numberStyle);
			
			// 设置卖出处理价
			CommonUtil.setFormattedText(holder.sellPrice, CommonUtil.sellPriceFormat, 
					position2.getSellPrice() + "", CommonUtil.numberStyle);
			
			// 设置转让量
			CommonUtil.setFormattedText(holder.transferNum, CommonUtil.quantityFormat, 
					position2.getTransferNum() + "", CommonUtil.numberStyle);
			
			// 设置转让盈亏
			CommonUtil.setFormattedText(holder.transferProfit, CommonUtil.profitFormat, 
					position2.getTransferProfit() + "", CommonUtil.numberStyle);
		}
		
		// 返回视图
		return convertView;
	}

}
