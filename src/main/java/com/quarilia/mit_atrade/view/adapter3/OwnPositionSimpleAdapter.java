/*
 * Fills one row per OtcDetail in the simple own-position layout, showing the same data as the
 * detailed adapter but with no hideable container. getView inflates the layout once, keeps its
 * views in a SimpleViewHolder set as the view's tag, and reads them back when the view is reused.
 * Each field is written through CommonUtil.setFormattedText. The countPrice and lossPrice views
 * print a literal "0" when the value's text form is "0.0", while the label lines print their raw
 * values.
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
 * Compared with OwnPositionDetailAdapter, this row has a buildPrice view in place of holdPrice and
 * no item container, and zeros are written as plain "0" without NumberUtil.
 */
public final class OwnPositionSimpleAdapter extends AbstractListAdapter {
	/**
	 * Built in the constructor from a quarter of the inherited width and height -2
	 * (LayoutParams.WRAP_CONTENT), with a 10-pixel left margin.
	 */
	private android.widget.LinearLayout.LayoutParams itemLayoutParams;

	public OwnPositionSimpleAdapter(Activity activity, ArrayList arraylist) {
		super(activity, arraylist);
		itemLayoutParams = new android.widget.LinearLayout.LayoutParams(width / 4, -2);
		itemLayoutParams.leftMargin = 10;
	}

	@Override
	public final View getView(final int position, View view,
			ViewGroup viewgroup)
	{
		SimpleViewHolder viewHolder = null;
		// Inflates and looks up the views only for a fresh row; a recycled row reuses the holder
		// that was stored in its tag.
		if (view == null) {
			viewHolder = new SimpleViewHolder();

			view = activity.getLayoutInflater().inflate(R.layout.otc_own_expandable_list_item_simple, null);
			viewHolder.wareName = (TextView) view.findViewById(R.id.txtWareName);
			viewHolder.wareId = (TextView) view.findViewById(R.id.txtWareId);
			viewHolder.buildDate = (TextView) view.findViewById(R.id.txtBuildDate);
			viewHolder.transType = (TextView) view.findViewById(R.id.txtTransType);
			viewHolder.buildPrice = (TextView) view.findViewById(R.id.txtBuildPrice);
			viewHolder.holdNum = (TextView) view.findViewById(R.id.txtHoldNum);
			viewHolder.countPrice = (TextView) view.findViewById(R.id.txtCountPrice);
			viewHolder.lossPrice = (TextView) view.findViewById(R.id.txtLossPrice);
			viewHolder.orderNo = (TextView) view.findViewById(R.id.txtOrderNo);
			viewHolder.flatNum = (TextView) view.findViewById(R.id.txtFlatNum);
			viewHolder.stopLossPrice = (TextView) view .findViewById(R.id.txtStopLossPrice);
			viewHolder.stopGainPrice = (TextView) view.findViewById(R.id.txtStopGainPrice);
			viewHolder.totalGainPrice = (TextView) view.findViewById(R.id.txtTotalGainPrice);
			viewHolder.tradeBail = (TextView) view.findViewById(R.id.txtTradeBail);
			viewHolder.buildNo = (TextView) view.findViewById(R.id.txtBuildNo);
			viewHolder.timeBuild = (TextView) view.findViewById(R.id.txtTimeBuild);

			view.setTag(viewHolder);

		} else {
			// The cast works only for views inflated by this method, because only those carry a
			// SimpleViewHolder tag.
			viewHolder = (SimpleViewHolder) view.getTag();
		}

		// A null item skips all writes and returns the view unchanged.
		OtcDetail otcDetail = (OtcDetail) getItem(position);
		if (otcDetail != null) {
			if (otcDetail.getCode() != null) {
				CommonUtil.setFormattedText(viewHolder.wareId,
						CommonUtil.COLOR_NORMAL, otcDetail.getCode(),
						CommonUtil.SIZE_LABEL);
			}

			// 品种
			if (otcDetail.getName() != null) {
				CommonUtil.setFormattedText(viewHolder.wareName,
						CommonUtil.COLOR_NORMAL, otcDetail.getName() + "",
						CommonUtil.SIZE_LABEL);
			}

			// Unlike the detailed row, the account name uses COLOR_NORMAL in both branches.
			if (otcDetail.getAccountName() != null) {
				CommonUtil.setFormattedText(viewHolder.buildDate,
						CommonUtil.COLOR_NORMAL, otcDetail.getAccountName() + "",
						CommonUtil.SIZE_LABEL);
			}else {
				CommonUtil.setFormattedText(viewHolder.buildDate,
						CommonUtil.COLOR_NORMAL, "--",CommonUtil.SIZE_LABEL);
			}

			// 交易方向
			if (otcDetail.getOrderStatus() != null) {
				// "1" means buy in COLOR_RISE, and any other non-null status means sell in
				// COLOR_FALL; a null status leaves the view as it was.
				if ("1".equals(otcDetail.getOrderStatus())) {

					CommonUtil.setFormattedText(viewHolder.transType,
							CommonUtil.COLOR_RISE, "买入", CommonUtil.SIZE_LABEL);
				}else {
					CommonUtil.setFormattedText(viewHolder.transType,
						CommonUtil.COLOR_FALL, "卖出", CommonUtil.SIZE_LABEL);
				}
			}
			
			// 建仓均价
			CommonUtil.setFormattedText(viewHolder.buildPrice,
					CommonUtil.COLOR_NORMAL, otcDetail.getHighPrice() + "",
					CommonUtil.SIZE_VALUE);

			// 持仓量
			CommonUtil.setFormattedText(viewHolder.holdNum,
					CommonUtil.COLOR_NORMAL, otcDetail.getMaxQty() + "",
					CommonUtil.SIZE_VALUE);

			// 当前价格
			if("0.0".equals(otcDetail.getLowPrice()+""))
			{
				// Exact "0.0" is replaced by the literal "0": 0.0 shows "0", while 7.25 shows
				// "7.25".
				CommonUtil.setFormattedText(viewHolder.countPrice,
						CommonUtil.COLOR_NORMAL, "0", CommonUtil.SIZE_VALUE);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.countPrice,
					CommonUtil.COLOR_NORMAL, otcDetail.getLowPrice() + "", CommonUtil.SIZE_VALUE);
			}

			// 浮动盈亏
			if("0.0".equals(otcDetail.getClosePrice()+""))
			{
				// The text test runs first, so zero shows as "0" in the normal colour, positive
				// values in rise colour and negative values in fall colour.
				CommonUtil.setFormattedText(viewHolder.lossPrice,
						CommonUtil.COLOR_NORMAL, "0",
						CommonUtil.SIZE_VALUE);
			}
			else if (otcDetail.getClosePrice() > 0) {

				CommonUtil.setFormattedText(viewHolder.lossPrice,
						CommonUtil.COLOR_RISE, otcDetail.getClosePrice() + "",
						CommonUtil.SIZE_VALUE);
			} else {
				CommonUtil.setFormattedText(viewHolder.lossPrice,
						CommonUtil.COLOR_FALL, otcDetail.getClosePrice() + "",
						CommonUtil.SIZE_VALUE);
			}

			// 委托编号
			if(otcDetail.getOrderTime()!=null){
				// Only null falls back to "--"; unlike the detailed row, a zero value is printed
				// as it is.
				CommonUtil.setFormattedText(viewHolder.orderNo,
						CommonUtil.COLOR_NORMAL, "委托单号：" + otcDetail.getOrderTime(),
						CommonUtil.SIZE_LABEL);
			}else{
				CommonUtil.setFormattedText(viewHolder.orderNo,
						CommonUtil.COLOR_NORMAL, "委托单号：--",
						CommonUtil.SIZE_LABEL);
			}
			
			// 平仓量		
			CommonUtil.setFormattedText(viewHolder.flatNum,
				CommonUtil.COLOR_NORMAL, "平仓量：" + otcDetail.getLimitCount(),
				CommonUtil.SIZE_LABEL);			

			// 止损
			CommonUtil.setFormattedText(viewHolder.stopLossPrice,
				CommonUtil.COLOR_NORMAL, "止损：" + otcDetail.getSellPrice(),
				CommonUtil.SIZE_LABEL);			

			// 止盈
			CommonUtil.setFormattedText(viewHolder.stopGainPrice,
				CommonUtil.COLOR_NORMAL, "止盈：" + otcDetail.getBidPrice(),
				CommonUtil.SIZE_LABEL);			

			// 累计盈亏
			CommonUtil.setFormattedText(viewHolder.totalGainPrice, CommonUtil.COLOR_NORMAL,
				"累计盈亏：" + otcDetail.getPrevClose(),
				CommonUtil.SIZE_LABEL);
		
			// 占用订金
			CommonUtil.setFormattedText(viewHolder.tradeBail, CommonUtil.COLOR_NORMAL,
				"占用订金：" + otcDetail.getTurnover(), CommonUtil.SIZE_LABEL);
			
			// Build number and date are written only when non-null, with no "--" fallback as in
			// the detailed row.
			if (otcDetail.getBranch() != null) {
				CommonUtil.setFormattedText(viewHolder.buildNo, CommonUtil.COLOR_NORMAL,
						"建仓单号：" + otcDetail.getBranch(), CommonUtil.SIZE_LABEL);
			}

			if (otcDetail.getExchangeCode() != null) {
				CommonUtil.setFormattedText(viewHolder.timeBuild, CommonUtil.COLOR_NORMAL,
						"建仓日期：" + otcDetail.getExchangeCode(), CommonUtil.SIZE_LABEL);
			}
		}
		// Returns the filled view, whether it was newly inflated or recycled.
		return view;
	}

}
