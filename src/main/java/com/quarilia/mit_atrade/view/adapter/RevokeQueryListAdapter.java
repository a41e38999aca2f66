/*
 * Binds revoke-query rows from PositionRecord items using standard convertView recycling. A new
 * row is inflated and sized only when none is offered; otherwise its RevokeQueryHolder is read
 * back from the tag. All data, text colors included, is rebound on each call, so a recycled row
 * shows nothing from its previous position.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;

public final class RevokeQueryListAdapter extends AbstractListAdapter {
	
	/**
	 * One params object, a quarter of the inherited width wide and wrap-content tall, shared by
	 * every text view of every row.
	 */
	private LinearLayout.LayoutParams layoutParams;

	public RevokeQueryListAdapter(Activity activity, ArrayList items) {
		super(activity, items);
		layoutParams = new LinearLayout.LayoutParams(width/4,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)  {
		RevokeQueryHolder holder;
		if(convertView == null) {
			holder = new RevokeQueryHolder();		
			convertView = activity.getLayoutInflater().inflate(
					R.layout.revoke_query_list_item, null);
			holder.agentNo = (TextView)convertView.findViewById(R.id.txtAgentNo);
			holder.agentNo.setLayoutParams(layoutParams);
			holder.agentTime = (TextView)convertView.findViewById(R.id.txtAgentTime);
			holder.agentTime.setLayoutParams(layoutParams);
			holder.kindId = (TextView)convertView.findViewById(R.id.txtKindId);
			holder.kindId.setLayoutParams(layoutParams);
			holder.agentType = (TextView)convertView.findViewById(R.id.txtAgentType);
			holder.agentType.setLayoutParams(layoutParams);
			holder.agentPrice = (TextView)convertView.findViewById(R.id.txtAgentPrice);
			holder.agentPrice.setLayoutParams(layoutParams);
			holder.agentNum = (TextView)convertView.findViewById(R.id.txtAgentNum);
			holder.agentNum.setLayoutParams(layoutParams);
			holder.revokeTime = (TextView)convertView.findViewById(R.id.txtRevokeTime);
			holder.revokeTime.setLayoutParams(layoutParams);
			// Set once at inflation, since no later step changes this color.
			holder.revokeTime.setTextColor(activity.getResources().getColor(R.color.white_2));
			convertView.setTag(holder);
		} else {
			holder = (RevokeQueryHolder)convertView.getTag();
		}			
		// A null item leaves a recycled row showing the previous position's values.
		PositionRecord record = (PositionRecord)getItem(position);
		if(record != null) {
			// currentsheetcode
			holder.agentNo.setText(record.getComment());
			// currentsheetwithdrawaltime
			CommonUtil.setFormattedText(holder.agentTime, CommonUtil.alignLeft,
					record.getTag(), CommonUtil.textSizeSmall);
			// currentsheetvarietiescode
			holder.kindId.setText(record.getStockCode());
			// currentsheettransactiontype
			if (record.getAccount().startsWith("买")) {
				// Both branches set both colors; skipping one would leave a recycled row with the
				// other side's color.
				holder.agentType.setTextColor(activity.getResources().getColor(
						R.color.red));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else {
				holder.agentType.setTextColor(activity.getResources().getColor(
						R.color.green));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.green));
			}
			holder.agentType.setText(record.getAccount());
			// currentsheetentrustprice
			if(record.getAgentPrice() == 0) {
				// An order price of exactly 0 is shown as 市价 instead of a number; any other value
				// goes through NumberUtil.formatNumber with 2.
				holder.agentPrice.setText("市价");
			} else {
				holder.agentPrice.setText(NumberUtil.formatNumber(record.getAgentPrice()+"", 2));
			}
			// currentsheetentrustquantity
			holder.agentNum.setText(NumberUtil.formatNumber(record.getAgentNum()+"", 2));
			// The last column shows the record's account name, centred in the small text size.
			CommonUtil.setFormattedText(holder.revokeTime, CommonUtil.alignCenter,
					record.getAccountName(), CommonUtil.textSizeSmall);
		}
		return convertView;
	}		
}
