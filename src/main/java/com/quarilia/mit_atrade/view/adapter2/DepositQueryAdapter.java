/*
 * Binds holding rows from PositionItem items, recycling convertView and its DepositQueryHolder
 * tag. Every column goes through CommonUtil.setFormattedText with a per-column alignment and text
 * size, so the item's numbers appear as their plain string forms.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

public final class DepositQueryAdapter extends AbstractListAdapter {
	
	private LinearLayout.LayoutParams layoutParams;

	public DepositQueryAdapter(Activity activity, ArrayList items) {
		super(activity, items);
		// The width is a quarter of the width field inherited from AbstractListAdapter.
		layoutParams = new LinearLayout.LayoutParams(width/4,LinearLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.leftMargin = 10;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)  {
		DepositQueryHolder holder;
		// Views are looked up only when a new row is inflated; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null) {
			holder = new DepositQueryHolder();		
			convertView = activity.getLayoutInflater().inflate(
					R.layout.ig_query_deposit_item, null);
			holder.code = (TextView)convertView.findViewById(R.id.txtCode);
			holder.name = (TextView)convertView.findViewById(R.id.txtName);
			holder.quotient = (TextView)convertView.findViewById(R.id.txtQuotient);
			holder.sellNum = (TextView)convertView.findViewById(R.id.txtSellNum);
			holder.cost = (TextView)convertView.findViewById(R.id.txtCost);
			holder.price = (TextView)convertView.findViewById(R.id.txtPrice);
			holder.profit = (TextView)convertView.findViewById(R.id.txtProfit);
			holder.marketValue = (TextView)convertView.findViewById(R.id.txtMarketValue);
			convertView.setTag(holder);
		} else {
			holder = (DepositQueryHolder)convertView.getTag();
		}
		// A null item leaves a recycled row with its previous values.
		PositionItem item = (PositionItem)getItem(position);
		if(item != null) {
			// The code view shows the product name, centred, and the name view shows the product
			// code, left-aligned, both in the large size.
			CommonUtil.setFormattedText(holder.code, CommonUtil.alignCenter,
					item.getProductName(), CommonUtil.textSizeLarge);
			CommonUtil.setFormattedText(holder.name, CommonUtil.alignLeft,
					item.getProductCode() + "", CommonUtil.textSizeLarge);
			// Quotient and sell number are right-aligned; cost, price and market value are
			// centred; profit is end-aligned; all use the normal size.
			CommonUtil.setFormattedText(holder.quotient, CommonUtil.alignRight,
					item.getQuotient() + "", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.sellNum, CommonUtil.alignRight,
					item.getSellNum() + "", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.cost, CommonUtil.alignCenter,
					item.getCost() + "", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.price, CommonUtil.alignCenter,
					item.getPrice() + "", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.profit, CommonUtil.alignEnd,
					item.getProfit() + "", CommonUtil.textSizeNormal);
			CommonUtil.setFormattedText(holder.marketValue, CommonUtil.alignCenter,
					item.getMarketValue() + "", CommonUtil.textSizeNormal);
		}
		return convertView;
	}		
}
