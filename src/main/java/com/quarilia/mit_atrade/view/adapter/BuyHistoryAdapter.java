/*
 * Renders position-flow rows from PositionRecord items. Instead of recycling convertView, it keeps
 * one inflated row per position in a map and refills that row's TextViews on each call. Every
 * column shares one LayoutParams a quarter of the screen wide.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 概述：持仓流水列表适配器
 */
public final class BuyHistoryAdapter extends AbstractListAdapter {

	/**
	 * Keyed by row position as an autoboxed Integer. Entries are never removed, so each position
	 * keeps its view for the adapter's lifetime, even after setItems.
	 */
	private Map views = new HashMap();
	
	/**
	 * Field initializers run after the base constructor, so width already holds the screen width
	 * here. On a 1080-pixel display each column is 270 pixels wide.
	 */
	private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT); 
	
	public BuyHistoryAdapter(Activity activity, ArrayList items) {
		super(activity, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BuyHistoryHolder holder;
		
		// The passed convertView is ignored, and a row is inflated only the first time its
		// position is requested.
		if (views.get(position) == null) {
			holder = new BuyHistoryHolder();
			
			convertView = activity.getLayoutInflater().inflate(R.layout.buy_history_list_item, null);
			holder.code = (TextView) convertView.findViewById(R.id.txtCode);
			holder.code.setLayoutParams(params);
			
			holder.name = (TextView) convertView.findViewById(R.id.txtName);
			holder.name.setLayoutParams(params);
			
			holder.buyAvgPrice = (TextView) convertView.findViewById(R.id.txtBuyAvgPrice);
			holder.buyAvgPrice.setLayoutParams(params);
			
			holder.buyNum = (TextView) convertView.findViewById(R.id.txtBuyNum);
			holder.buyNum.setLayoutParams(params);
			
			holder.sellAvgPrice = (TextView) convertView.findViewById(R.id.txtSellAvgPrice);
			holder.sellAvgPrice.setLayoutParams(params);
			
			holder.sellNum = (TextView) convertView.findViewById(R.id.txtSellNum);
			holder.sellNum.setLayoutParams(params);
			
			holder.assureFunds = (TextView) convertView.findViewById(R.id.txtAssureFunds);
			holder.assureFunds.setLayoutParams(params);
			
			holder.profit = (TextView) convertView.findViewById(R.id.txtProfit);
			holder.profit.setLayoutParams(params);
			
			convertView.setTag(holder);
			views.put(position, convertView);
		} else {
			convertView = (View) views.get(position);
			holder = (BuyHistoryHolder) convertView.getTag();
		}
		
		PositionRecord positionRecord = (PositionRecord) getItem(position);
		if (positionRecord != null) {
			// Keeps the code column at least three ems wide.
			holder.code.setMinEms(3);
			CommonUtil.setFormattedText(holder.code, CommonUtil.textFormat, 
					positionRecord.getStockCode(), CommonUtil.codeStyle);
			
			// The name column is always cleared to empty text.
			holder.name.setText("");
			
			// Each numeric value is turned into text by concatenation, then passed through its
			// CommonUtil format; quantities use quantityFormat and profit uses profitFormat.
			CommonUtil.setFormattedText(holder.buyAvgPrice, CommonUtil.textFormat, 
					positionRecord.getBuyAvgPrice() + "", CommonUtil.numberStyle);
			
			CommonUtil.setFormattedText(holder.buyNum, CommonUtil.quantityFormat, 
					positionRecord.getBuyNum() + "", CommonUtil.numberStyle);
			
			CommonUtil.setFormattedText(holder.sellAvgPrice, CommonUtil.textFormat, 
					positionRecord.getSellAvgPrice() + "", CommonUtil.numberStyle);
			
			CommonUtil.setFormattedText(holder.sellNum, CommonUtil.quantityFormat, 
					positionRecord.getSellNum() + "", CommonUtil.numberStyle);
			
			CommonUtil.setFormattedText(holder.assureFunds, CommonUtil.textFormat, 
					positionRecord.getAssureFunds() + "", CommonUtil.numberStyle);
			
			CommonUtil.setFormattedText(holder.profit, CommonUtil.profitFormat, 
					positionRecord.getProfit() + "", CommonUtil.numberStyle);
		}
		
		// 返回视图
		return convertView;
	}

}
