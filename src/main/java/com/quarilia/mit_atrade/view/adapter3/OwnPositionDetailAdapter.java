/*
 * Fills one list row per OtcDetail with the full set of own-position fields. AbstractListAdapter
 * supplies the activity, the width and getItem. getView inflates the row layout once, caches its
 * views in a DetailViewHolder stored as the view's tag, and on later calls reads that holder back.
 * Each field is then written through CommonUtil.setFormattedText with a colour and a size
 * constant; the colours for direction and profit come from the data. Several numeric fields take a
 * separate path when their text form is zero, and missing strings either fall back to a "--"
 * placeholder or leave the view as it was.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

/**
 * Detailed row adapter: zero-valued numbers go through NumberUtil.formatDecimal, missing order,
 * build-number and date values show "--", and the whole item container can be hidden.
 */
public final class OwnPositionDetailAdapter extends AbstractListAdapter {
	/**
	 * When false, getView sets the row's item container to GONE after all its fields have been
	 * written; it starts as true.
	 */
	private boolean visibleDetail = true;
	/**
	 * Built only by the two-argument constructor: a quarter of the inherited width, wrap-content
	 * height and a 10-pixel left margin.
	 */
	private android.widget.LinearLayout.LayoutParams itemLayoutParams;
	/**
	 * Assigned only by the three-argument constructor; the other constructor leaves it null.
	 */
	private Handler handler;

	/**
	 * Keeps the given Handler; on this path itemLayoutParams stays null.
	 */
	public OwnPositionDetailAdapter(Activity activity, Handler handler,
			ArrayList arraylist) {
		super(activity, arraylist);
		this.handler = handler;
	}

	public OwnPositionDetailAdapter(Activity activity, ArrayList arraylist) {
		super(activity, arraylist);
		// -2 is LayoutParams.WRAP_CONTENT, and the width is a quarter of the inherited width, so a
		// width of 1080 gives 270.
		itemLayoutParams = new android.widget.LinearLayout.LayoutParams(width / 4, -2);
		itemLayoutParams.leftMargin = 10;
	}

	@Override
	public final View getView(final int position, View view,
			ViewGroup viewgroup)
	{
		DetailViewHolder viewHolder = null;
		// With a null convertView the row is inflated and looked up once, so findViewById runs
		// only for fresh rows and not on every scroll.
		if (view == null) {
			viewHolder = new DetailViewHolder();

			// Inflated without a parent, so the root's own layout_ attributes are not resolved
			// against the list here.
			view = activity.getLayoutInflater().inflate(R.layout.otc_own_expandable_list_item, null);
			viewHolder.wareName = (TextView) view.findViewById(R.id.txtWareName);
			viewHolder.wareId = (TextView) view.findViewById(R.id.txtWareId);
			viewHolder.buildDate = (TextView) view.findViewById(R.id.txtBuildDate);
			viewHolder.transType = (TextView) view.findViewById(R.id.txtTransType);
			viewHolder.holdPrice = (TextView) view.findViewById(R.id.txtHoldPrice);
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
			viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item);

			// The tag is the only link back to the holder; the else branch casts it, so any
			// recycled view passed in must come from this same layout.
			view.setTag(viewHolder);

		} else {
			viewHolder = (DetailViewHolder) view.getTag();
		}

		// A null item skips every write below, so the row keeps exactly what it had when inflated
		// or recycled.
		OtcDetail otcDetail = (OtcDetail) getItem(position);
		if (otcDetail != null) {
			// Code and name are written only when non-null; with no fallback their views keep
			// their current text.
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

			// The account name goes into the build-date view in COLOR_DATE; without one, "--" is
			// written in the normal colour.
			if (otcDetail.getAccountName() != null) {
				CommonUtil.setFormattedText(viewHolder.buildDate,
						CommonUtil.COLOR_DATE, otcDetail.getAccountName() + "",
						CommonUtil.SIZE_LABEL);
			}else {
				CommonUtil.setFormattedText(viewHolder.buildDate,
						CommonUtil.COLOR_NORMAL, "--",CommonUtil.SIZE_LABEL);
			}

			// 交易方向
			if (otcDetail.getOrderStatus() != null) {
				// Status "1" shows as buy in the rise colour, and any other non-null status as
				// sell in the fall colour; a null status leaves the view untouched.
				if ("1".equals(otcDetail.getOrderStatus())) {

					CommonUtil.setFormattedText(viewHolder.transType,
							CommonUtil.COLOR_RISE, "买入", CommonUtil.SIZE_LABEL);
				}else {
					CommonUtil.setFormattedText(viewHolder.transType,
						CommonUtil.COLOR_FALL, "卖出", CommonUtil.SIZE_LABEL);
				}
			}
			
			// 持仓
			CommonUtil.setFormattedText(viewHolder.holdPrice,
					CommonUtil.COLOR_NORMAL, otcDetail.getHighPrice() + "",
					CommonUtil.SIZE_VALUE);

			// 持量
			CommonUtil.setFormattedText(viewHolder.holdNum,
					CommonUtil.COLOR_NORMAL, otcDetail.getMaxQty() + "",
					CommonUtil.SIZE_VALUE);

			// 可算价值
			if("0.0".equals(otcDetail.getLowPrice()+""))
			{
				// The value is compared as text, so only a value printing exactly as "0.0" reaches
				// formatDecimal with 2; any other value, e.g. 12.5, is shown as its plain string
				// "12.5".
				CommonUtil.setFormattedText(viewHolder.countPrice,
						CommonUtil.COLOR_NORMAL, NumberUtil.formatDecimal(otcDetail.getLowPrice()+"",2), CommonUtil.SIZE_VALUE);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.countPrice,
					CommonUtil.COLOR_NORMAL, otcDetail.getLowPrice() + "", CommonUtil.SIZE_VALUE);
			}

			// 累计损益
			if("0.0".equals(otcDetail.getClosePrice()+""))
			{
				// Exact "0.0" is written in the normal colour, a positive value in COLOR_RISE, and
				// anything else in COLOR_FALL; e.g. 5.0 is rise-coloured and -3.2 fall-coloured.
				CommonUtil.setFormattedText(viewHolder.lossPrice,
						CommonUtil.COLOR_NORMAL, otcDetail.getClosePrice() + "",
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
			if(otcDetail.getOrderTime()!=null&&!"0.0".equals(otcDetail.getOrderTime()+"")){
				// Both a non-null value and a text form other than "0.0" are needed to show the
				// number; otherwise the "--" placeholder is written, so zero and missing look the
				// same.
				CommonUtil.setFormattedText(viewHolder.orderNo,
						CommonUtil.COLOR_NORMAL, "委托单号：" + otcDetail.getOrderTime(),
						CommonUtil.SIZE_LABEL);
			}else{
				CommonUtil.setFormattedText(viewHolder.orderNo,
						CommonUtil.COLOR_NORMAL, "委托单号：--",
						CommonUtil.SIZE_LABEL);
			}
			
			// 平仓量
			if("0".equals(otcDetail.getLimitCount()+""))
			{
				// Unlike the other fields, the zero test here is against "0", so only a value
				// printing exactly as "0" goes through formatDecimal.
				CommonUtil.setFormattedText(viewHolder.flatNum,
						CommonUtil.COLOR_NORMAL, "平仓量：" +  NumberUtil.formatDecimal(otcDetail.getLimitCount()+"",2),
						CommonUtil.SIZE_LABEL);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.flatNum,
					CommonUtil.COLOR_NORMAL, "平仓量：" + otcDetail.getLimitCount(),
					CommonUtil.SIZE_LABEL);
			}

			// 止损
			if("0.0".equals(otcDetail.getSellPrice()+""))
			{
				// The stop-loss, stop-gain, cumulative and deposit lines follow the same "0.0"
				// test as the valuation above, each with its label placed before the number.
				CommonUtil.setFormattedText(viewHolder.stopLossPrice,
						CommonUtil.COLOR_NORMAL, "止损：" + NumberUtil.formatDecimal(otcDetail.getSellPrice()+"",2),
						CommonUtil.SIZE_LABEL);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.stopLossPrice,
					CommonUtil.COLOR_NORMAL, "止损：" + otcDetail.getSellPrice(),
					CommonUtil.SIZE_LABEL);
			}

			// 止盈
			if("0.0".equals(otcDetail.getBidPrice()+""))
			{
				CommonUtil.setFormattedText(viewHolder.stopGainPrice,
						CommonUtil.COLOR_NORMAL, "止盈：" + NumberUtil.formatDecimal(otcDetail.getBidPrice()+"",2),
						CommonUtil.SIZE_LABEL);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.stopGainPrice,
					CommonUtil.COLOR_NORMAL, "止盈：" + otcDetail.getBidPrice(),
					CommonUtil.SIZE_LABEL);
			}

			// 累计盈亏
			if("0.0".equals(otcDetail.getPrevClose()+""))
			{
				CommonUtil.setFormattedText(viewHolder.totalGainPrice, CommonUtil.COLOR_NORMAL,
						"累计盈亏：" + NumberUtil.formatDecimal(otcDetail.getPrevClose()+"",2),
						CommonUtil.SIZE_LABEL);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.totalGainPrice, CommonUtil.COLOR_NORMAL,
					"累计盈亏：" + otcDetail.getPrevClose(),
					CommonUtil.SIZE_LABEL);
			}

			// 占用订金
			if("0.0".equals(otcDetail.getTurnover()+""))
			{
				CommonUtil.setFormattedText(viewHolder.tradeBail, CommonUtil.COLOR_NORMAL,
						"占用订金：" + NumberUtil.formatDecimal(otcDetail.getTurnover()+"",2), 
						CommonUtil.SIZE_LABEL);
			}
			else
			{
				CommonUtil.setFormattedText(viewHolder.tradeBail, CommonUtil.COLOR_NORMAL,
					"占用订金：" + otcDetail.getTurnover(), CommonUtil.SIZE_LABEL);
			}

			// A null value writes the "--" placeholder, so the reused view never keeps the
			// previous row's order number. The date below behaves the same way.
			if (otcDetail.getBranch() != null) {
				CommonUtil.setFormattedText(viewHolder.buildNo, CommonUtil.COLOR_NORMAL,
						"建仓单号：" + otcDetail.getBranch(), CommonUtil.SIZE_LABEL);
			} else {
				CommonUtil.setFormattedText(viewHolder.buildNo, CommonUtil.COLOR_NORMAL,
						"建仓单号：--", CommonUtil.SIZE_LABEL);
			}

			if (otcDetail.getExchangeCode() != null) {
				CommonUtil.setFormattedText(viewHolder.timeBuild, CommonUtil.COLOR_NORMAL,
						"建仓日期：" + otcDetail.getExchangeCode(), CommonUtil.SIZE_LABEL);
			} else {
				CommonUtil.setFormattedText(viewHolder.timeBuild, CommonUtil.COLOR_NORMAL,
						"建仓日期：--", CommonUtil.SIZE_LABEL);
			}

			// The fields are filled first and hidden afterwards, so the data stays bound even when
			// the container is GONE.
			if (!visibleDetail) {
				viewHolder.itemLayout.setVisibility(View.GONE);
			} 

		}
		// Returns the same view object that was filled, whether it was newly inflated or recycled.
		return view;
	}

}
