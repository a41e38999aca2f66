/*
 * Builds the cancel-order list from PositionRecord objects, with one checkbox per row whose
 * changes reach the caller's Handler through RevokeCheckListener. getView ignores convertView and
 * inflates a fresh row every time, recording it in viewCache by position. The row it replaces
 * there passes its checked state on when both carry the same tag.
 */
package com.quarilia.mit_atrade.view.adapter2;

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
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 撤单列表视图适配器
 */
public final class RevokeAdapter extends AbstractListAdapter
{

	/**
	 * Package-visible so RevokeCheckListener can obtain messages from it; set once in the
	 * constructor.
	 */
	Handler handler;
	DecimalFormat decimalFormat = new DecimalFormat("0.00");
	// 视图缓存
	private Map viewCache = new HashMap();

	public RevokeAdapter(Activity activity, Handler handler, ArrayList accounts)
	{
		super(activity, accounts);
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RevokeHolder holder = new RevokeHolder();
		convertView = activity.getLayoutInflater().inflate(
				R.layout.ig_revoke_list_item, null);
		holder.agentNo = (TextView) convertView.findViewById(R.id.txtAgentNo);
		holder.agentTime = (TextView) convertView.findViewById(R.id.txtAgentTime);
		holder.kindId = (TextView) convertView.findViewById(R.id.txtKindId);
		holder.kindName = (TextView) convertView.findViewById(R.id.txtKindName);
		holder.agentState = (TextView) convertView.findViewById(R.id.txtAgentState);
		holder.agentType = (TextView) convertView.findViewById(R.id.txtAgentType);
		holder.agentPrice = (TextView) convertView.findViewById(R.id.txtAgentPrice);
		holder.agentNum = (TextView) convertView.findViewById(R.id.txtAgentNum);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.chkSelect);
		convertView.setTag(holder);

		// put returns the view cached earlier for this position, or null the first time that
		// position is shown; the int position is boxed to an Integer key.
		View oldView = (View) viewCache.put(position, convertView);

		PositionRecord item = (PositionRecord) getItem(position);
		if (item != null)
		{
			holder.agentNo.setText(item.getComment());
			CommonUtil.setFormattedText(holder.agentTime, CommonUtil.ALIGN_CENTER, item
					.getTag(), CommonUtil.FORMAT_TIME);
			holder.kindId.setText(item.getStockCode());
			holder.kindName.setText(item.getStockName());
			// getAccount must be non-null; text starting with 买 colours type and price red, and
			// any other text colours them green.
			if (item.getAccount().startsWith("买"))
			{
				holder.agentType.setTextColor(activity.getResources().getColor(
						R.color.red));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.red));
			} else
			{
				holder.agentType.setTextColor(activity.getResources().getColor(
						R.color.green));
				holder.agentPrice.setTextColor(activity.getResources().getColor(
						R.color.green));
			}

			holder.agentType.setText(item.getAccount());
			// Remarks A and B leave the checkbox as inflated, while C and D disable it. Any other
			// value leaves the state cell with its layout text.
			if (item.getRemark().equals("A"))
				holder.agentState.setText("未成交");
			else if (item.getRemark().equals("B"))
				holder.agentState.setText("部分成交");
			else if (item.getRemark().equals("C"))
			{
				holder.agentState.setText("完全成交");
				holder.checkBox.setEnabled(false);
			} else if (item.getRemark().equals("D"))
			{
				holder.agentState.setText("已撤单");
				holder.checkBox.setEnabled(false);
			}
            // The market-price text replaces the number only when NumberUtil's two-place result is
            // exactly the string "0".
            if("0".equals(NumberUtil.formatNumber(""+item.getAgentPrice(), 2))){
            	holder.agentPrice.setText("市价");
            }else{
            	holder.agentPrice.setText(NumberUtil.formatNumber(""+item.getAgentPrice(), 2));
            }
			holder.agentNum.setText(NumberUtil.formatNumber(""+item.getAgentNum(), 2));
			// The tag joins comment, stock code and memo with commas. It identifies the order when
			// state is restored, and it is the payload RevokeCheckListener sends.
			holder.checkBox.setTag(item.getComment() + ","
					+ item.getStockCode() + ","
					+ item.getMemo());
			if (oldView != null && oldView.getTag() instanceof RevokeHolder)
			{
				CheckBox oldBox = ((RevokeHolder) oldView.getTag()).checkBox;
				// State is copied only to enabled boxes, and only when the old row held the same
				// order, so a shifted list does not check the wrong row.
				if (oldBox != null && holder.checkBox.isEnabled()
						&& holder.checkBox.getTag().equals(oldBox.getTag()))
					holder.checkBox.setChecked(oldBox.isChecked());
			}
			// The listener is attached after setChecked, so restoring the old state sends no
			// handler message.
			holder.checkBox.setOnCheckedChangeListener(new RevokeCheckListener(this));
		}

		return convertView;
	}
}
