/*
 * Binds buy-history rows from PositionRecord items. Like DealListAdapter, it ignores convertView
 * and keeps one inflated row per position in viewCache. Each row's eight text views get the shared
 * quarter-width params at inflation. Later calls for the same position return that view and rebind
 * its text.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class IgBuyHistoryAdapter extends AbstractListAdapter {
	
	// View 缓存
	private Map viewCache = new HashMap();
	
	/**
	 * One params object, a quarter of the inherited width wide and wrap-content tall, shared by
	 * all eight views of every row.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public IgBuyHistoryAdapter(Activity activity, ArrayList items) {
		super(activity, items);
		layoutParams = new LinearLayout.LayoutParams(width/4,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		IgBuyHistoryHolder holder;
		
		// The cache is keyed by the boxed position, and entries are only added here, so each
		// position is inflated at most once per adapter.
		if(viewCache.get(position) == null) {
			holder = new IgBuyHistoryHolder();
			view = activity.getLayoutInflater().inflate(R.layout.ig_buy_history_list_item, null);
			holder.code = (TextView)view.findViewById(R.id.txtCode);
			holder.code.setLayoutParams(layoutParams);
			holder.name = (TextView)view.findViewById(R.id.txtName);
			holder.name.setLayoutParams(layoutParams);
			holder.buyAvgPrice = (TextView)view.findViewById(R.id.txtBuyAvgPrice);
			holder.buyAvgPrice.setLayoutParams(layoutParams);
			holder.buyNum = (TextView)view.findViewById(R.id.txtBuyNum);
			holder.buyNum.setLayoutParams(layoutParams);
			holder.sellAvgPrice = (TextView)view.findViewById(R.id.txtSellAvgPrice);
			holder.sellAvgPrice.setLayoutParams(layoutParams);
			holder.sellNum = (TextView)view.findViewById(R.id.txtSellNum);
			holder.sellNum.setLayoutParams(layoutParams);
			holder.assureFunds = (TextView)view.findViewById(R.id.txtAssureFunds);
			holder.assureFunds.setLayoutParams(layoutParams);
			holder.profit = (TextView)view.findViewById(R.id.txtProfit);
			holder.profit.setLayoutParams(layoutParams);
			view.setTag(holder);
			// 将view转入缓存中
			viewCache.put(position, view);
		} else {
			view = (View)viewCache.get(position);
			holder = (IgBuyHistoryHolder)view.getTag();
		}
		
		// A null item returns the row with whatever text it last had, or its layout defaults if
		// the row is new.
		PositionRecord record = (PositionRecord)getItem(position);
		if(record != null) {
			// The minimum width of 3 ems is reapplied on each bind, whichever path produced the
			// view.
			holder.code.setMinEms(3); // 设置最小字符数,使更好显示
			CommonUtil.setFormattedText(holder.code, CommonUtil.alignCenter, record.getStockCode(), CommonUtil.textSizeLarge);
			CommonUtil.setFormattedText(holder.name, CommonUtil.alignLeft, record.getStockName(), CommonUtil.textSizeLarge);
			CommonUtil.setFormattedText(holder.buyAvgPrice, CommonUtil.alignRight, record.getBuyAvgPrice()+"", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.buyNum, CommonUtil.alignRight, record.getBuyNum()+"", CommonUtil.textSizeNormal);
			// The sell average is centred; the sellNum view shows the record's deal price, also
			// centred.
			CommonUtil.setFormattedText(holder.sellAvgPrice, CommonUtil.alignCenter, record.getSellAvgPrice()+"", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.sellNum, CommonUtil.alignCenter, record.getDealPrice()+"", CommonUtil.textSizeNormal);
			// Assure funds are end-aligned and profit right-aligned; both use the normal size, as
			// do the buy price and buy number above.
			CommonUtil.setFormattedText(holder.assureFunds, CommonUtil.alignEnd, record.getAssureFunds()+"", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.profit, CommonUtil.alignRight, record.getProfit()+"", CommonUtil.textSizeNormal);
		}
		
		return view;
	}	
}
