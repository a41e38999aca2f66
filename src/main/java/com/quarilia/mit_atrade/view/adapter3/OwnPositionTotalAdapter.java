/*
 * Fills one summary row per OtcDetail with direction, quantity, prices, profit and deposit.
 * getView inflates the total layout once, caches its views in a TotalViewHolder held as the view's
 * tag, then writes each field with CommonUtil.setFormattedText. Numbers are printed raw with no
 * zero handling, and only the direction and profit views take their colour from the data.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

/**
 * Unlike the two position adapters, this one shows getOpenPrice and has no order, stop or build
 * fields.
 */
public final class OwnPositionTotalAdapter extends AbstractListAdapter {
	private android.widget.LinearLayout.LayoutParams itemLayoutParams;

	public OwnPositionTotalAdapter(Activity activity, ArrayList arraylist) {
        super(activity, arraylist);
        // -2 is LayoutParams.WRAP_CONTENT and the width is a quarter of the inherited width, e.g.
        // 720 gives 180, with a 10-pixel left margin.
        itemLayoutParams = new android.widget.LinearLayout.LayoutParams(width / 4, -2);
        itemLayoutParams.leftMargin = 10;
    }
	
	@Override
	public final View getView(final int position, View view, ViewGroup viewgroup)
	{
		TotalViewHolder viewHolder = null;
		// Inflation and view lookup happen only for a fresh row; a recycled row gets its holder
		// back from the tag.
		if(view==null)
		{
			viewHolder = new TotalViewHolder();
			
			view = activity.getLayoutInflater().inflate(R.layout.otc_own_total_expandable_list_item, null);
			viewHolder.wareName = (TextView)view.findViewById(R.id.txtWareName);
			viewHolder.wareId = (TextView)view.findViewById(R.id.txtWareId);
			viewHolder.transType = (TextView)view.findViewById(R.id.txtTransType);
			viewHolder.holdNum = (TextView)view.findViewById(R.id.txtHoldNum);
			viewHolder.countPrice = (TextView)view.findViewById(R.id.txtCountPrice);
			viewHolder.lossPrice = (TextView)view.findViewById(R.id.txtLossPrice);
			viewHolder.buildPrice = (TextView)view.findViewById(R.id.txtBuildPrice);
			viewHolder.holdPrice = (TextView)view.findViewById(R.id.txtHoldPrice); 
			viewHolder.tradeBail = (TextView)view.findViewById(R.id.txtTradeBail);
			
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (TotalViewHolder)view.getTag();
		}
		// A null item leaves the row untouched.
		OtcDetail otcDetail = (OtcDetail)getItem(position);
		if(otcDetail != null)
		{
			if(otcDetail.getCode()!=null)
			{
				CommonUtil.setFormattedText(viewHolder.wareId, CommonUtil.COLOR_NORMAL,
						otcDetail.getCode(), CommonUtil.SIZE_LABEL);
			}
			
			if(otcDetail.getName()!=null)
			{
				CommonUtil.setFormattedText(viewHolder.wareName, CommonUtil.COLOR_NORMAL,
						otcDetail.getName()+"", CommonUtil.SIZE_LABEL);
			}
			// The null test is required because equals is called on the status itself; "1" means
			// buy and any other value means sell.
			if(otcDetail.getOrderStatus()!=null)
			{
				//买卖方向
				if(otcDetail.getOrderStatus().equals("1"))
				{
					CommonUtil.setFormattedText(viewHolder.transType, CommonUtil.COLOR_RISE,
							"买入", CommonUtil.SIZE_LABEL);
				}
				else
				{
					CommonUtil.setFormattedText(viewHolder.transType, CommonUtil.COLOR_FALL,
							"卖出", CommonUtil.SIZE_LABEL);
				}
			}
		
			//持仓数量
			CommonUtil.setFormattedText(viewHolder.holdNum, CommonUtil.COLOR_NORMAL,
					otcDetail.getMaxQty()+"", CommonUtil.SIZE_VALUE);
		
			// The low price is printed with no zero check, so 0.0 shows as "0.0".
			CommonUtil.setFormattedText(viewHolder.countPrice, CommonUtil.COLOR_NORMAL,
					otcDetail.getLowPrice()+"", CommonUtil.SIZE_VALUE);
		
			//浮动盈亏
			if(otcDetail.getClosePrice()>0)
			{
				// Only values strictly above zero get COLOR_RISE; zero and negative values both
				// use COLOR_FALL, e.g. 0.0 shows "0.0" in the fall colour.
				CommonUtil.setFormattedText(viewHolder.lossPrice, CommonUtil.COLOR_RISE,
						otcDetail.getClosePrice()+"", CommonUtil.SIZE_VALUE);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.lossPrice, CommonUtil.COLOR_FALL,
						otcDetail.getClosePrice()+"", CommonUtil.SIZE_VALUE);
			}
		
			//建均价
			CommonUtil.setFormattedText(viewHolder.buildPrice, CommonUtil.COLOR_NORMAL,
					"建均价："+otcDetail.getOpenPrice(), CommonUtil.SIZE_LABEL);
		
			//持均价
			CommonUtil.setFormattedText(viewHolder.holdPrice, CommonUtil.COLOR_NORMAL,
					"持均价："+otcDetail.getHighPrice(), CommonUtil.SIZE_LABEL);
		
			//占用订金
			CommonUtil.setFormattedText(viewHolder.tradeBail, CommonUtil.COLOR_NORMAL,
					"占用订金："+otcDetail.getTurnover(), CommonUtil.SIZE_LABEL);
		}
		// Returns the same view that was filled.
		return view;
	}
	
}
