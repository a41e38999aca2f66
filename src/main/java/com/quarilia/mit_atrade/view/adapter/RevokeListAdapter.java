/*
 * Binds pending-order rows for the revoke screen from PositionRecord items, each row with a
 * selection box. Every getView call inflates a fresh row and records it in a position-keyed cache.
 * The view it displaces from that cache carries over the box's check state. Each box gets its own
 * RevokeCheckListener, which reports changes through the handler passed in.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 撤消委托
 */
public final class RevokeListAdapter extends AbstractListAdapter {
	// 使数值类型輸出得以保留两位小数
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	/**
	 * Read by RevokeCheckListener to post check changes; set once in the constructor.
	 */
	Handler handler;
	
	// View 缓存
	private Map viewCache = new HashMap();
	
	public RevokeListAdapter(Activity activity, Handler handler, ArrayList items) {
		super(activity, items);
		this.handler = handler;
	}
	
	/**
	 * convertView is ignored: each call inflates a new row with its own holder and listener. The
	 * check is copied from the view last made for the same position when it shows the same order.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RevokeListHolder holder = new RevokeListHolder();		
		convertView = activity.getLayoutInflater().inflate(
				R.layout.revoke_list_item, null);						
		holder.agentNo = (TextView)convertView.findViewById(R.id.txtAgentNo);
		holder.agentTime = (TextView)convertView.findViewById(R.id.txtAgentTime);
		holder.kindId = (TextView)convertView.findViewById(R.id.txtKindId);
		holder.agentState = (TextView)convertView.findViewById(R.id.txtAgentState);
		holder.agentPrice = (TextView)convertView.findViewById(R.id.txtAgentPrice);
		holder.agentNum = (TextView)convertView.findViewById(R.id.txtAgentNum);
		holder.assureFunds = (TextView)convertView.findViewById(R.id.txtAssureFunds);
		holder.checkBox = (CheckBox)convertView.findViewById(R.id.chkSelect);		
		convertView.setTag(holder);
		
		// 将view转入缓存中
		View oldView = (View) viewCache.put(position, convertView);
		
		// A null item leaves the row with its layout's defaults and no listener on the box.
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
				// Accounts beginning with 买 are colored red in both the state and the price; any
				// other account is green.
				holder.agentState.setTextColor(activity.getResources().getColor(
						R.color.red));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else {
				holder.agentState.setTextColor(activity.getResources().getColor(
						R.color.green));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.green));
			}
			holder.agentState.setText(record.getAccount());
			// currentsheetentrustprice
			holder.agentPrice.setText(NumberUtil.formatNumber(record.getDealPrice()+"", 2));
			// currentsheetentrustquantity
			holder.agentNum.setText(NumberUtil.formatNumber(record.getDealNum()+"", 2));
			
			holder.assureFunds.setText(NumberUtil.formatNumber(record.getAssureFunds()+"", 2));
			
			// The tag is both the key for the carry-over and the payload of the listener's
			// message; e.g. comment A12 and code XAU give "A12,XAU".
			holder.checkBox.setTag(record.getComment()+","+record.getStockCode());
			if (oldView != null && oldView.getTag() instanceof RevokeListHolder) {
				CheckBox oldBox = ((RevokeListHolder) oldView.getTag()).checkBox;
				if (oldBox != null && holder.checkBox.getTag().equals(oldBox.getTag()))
					holder.checkBox.setChecked(oldBox.isChecked());
			}
			// The listener is attached only after the restored check is set, so restoring the
			// check posts no message.
			holder.checkBox.setOnCheckedChangeListener(new RevokeCheckListener(this));
			
		}	
		return convertView;
	}		
}
