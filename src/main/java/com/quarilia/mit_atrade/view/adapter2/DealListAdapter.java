/*
 * Binds trade-deal rows from PositionRecord items. Instead of the offered convertView, it keeps
 * one inflated row per position in viewCache. That row is made on the first request for the
 * position, and every later request returns the same view object. Fields are rebound each time,
 * and several holder fields show data other than their names, as noted per line.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DealListAdapter extends AbstractListAdapter {
	// 使数值类型輸出得以保留两位小数
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	// View 缓存
	private Map viewCache = new HashMap();
	
	private Handler handler;
	
	public DealListAdapter(Activity activity, Handler handler, ArrayList items) {
		super(activity, items);
		this.handler = handler;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		DealListHolder holder;
		
		// The cache is keyed by the boxed position, and entries are only added here, so a position
		// whose item changes still reuses its first view and just gets new text.
		if(viewCache.get(position) == null) {
			holder = new DealListHolder();
			
			view = activity.getLayoutInflater().inflate(
					R.layout.ig_deal_list_item, null);	
			holder.agentNo = (TextView)view.findViewById(R.id.txtAgentNo);
			holder.agentTime = (TextView)view.findViewById(R.id.txtAgentTime);
			holder.kindId = (TextView)view.findViewById(R.id.txtKindId);
			holder.agentState = (TextView)view.findViewById(R.id.txtAgentState);
			holder.agentPrice = (TextView)view.findViewById(R.id.txtAgentPrice);
			holder.agentNum = (TextView)view.findViewById(R.id.txtAgentNum);
			holder.assureFunds = (TextView)view.findViewById(R.id.txtAssureFunds);
			holder.assureFee = (TextView)view.findViewById(R.id.txtAssureFee);
			view.setTag(holder);
			
			// 将view转入缓存中
			viewCache.put(position, view);					
		} else {
			view = (View)viewCache.get(position);
			holder = (DealListHolder)view.getTag();
		}
		
		// A null item returns the cached or freshly inflated row without rebinding it.
		PositionRecord record = (PositionRecord)getItem(position);
		// agentNo gets the stock code, agentTime the detail and kindId the summary.
		if(record != null) {
			// currentsheetcode
			holder.agentNo.setText(record.getStockCode()); // (委托号)显示为 商品代码string
			// currentsheetwithdrawaltime
			CommonUtil.setFormattedText(
					holder.agentTime, 
					CommonUtil.alignLeft,
					record.getDetail(), 
					CommonUtil.textSizeSmall); // 日期
			// currentsheetvarietiescode
			holder.kindId.setText(record.getSummary());
			// currentsheettransactiontype
			if (record.getAccount().startsWith("买")) {
				// Accounts beginning with 买 are red and any other green; only the state text is
				// tinted here.
				holder.agentState.setTextColor(activity.getResources().getColor(R.color.red));
			} else {
				holder.agentState.setTextColor(activity.getResources().getColor(R.color.green));
			}
			holder.agentState.setText(record.getAccount());
			// 成交均价
			CommonUtil.setFormattedText(
					holder.agentPrice, 
					CommonUtil.alignCenter, 
					record.getDealPrice()+"",
					CommonUtil.textSizeNormal); // 数字(正常大小)
			// 成交数量
			CommonUtil.setFormattedText(
					holder.agentNum, 
					CommonUtil.alignRight, 
					record.getDealNum()+"", 
					CommonUtil.textSizeNormal); // 数字(正常大小)
			
			// The assureFunds view shows the profit, and assureFee below shows the record's assure
			// funds as raw float text.
			holder.assureFunds.setText(NumberUtil.formatNumber(record.getProfit()+"", 2)); // 数字string
			
			// 平仓费用
			holder.assureFee.setText(record.getAssureFunds()+"");
		}
		
		return view;
	}		
}
