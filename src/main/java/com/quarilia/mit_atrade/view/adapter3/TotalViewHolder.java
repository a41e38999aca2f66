package com.quarilia.mit_atrade.view.adapter3;

import android.widget.TextView;

/**
 * Views cached once per inflated row and kept as the view tag by OwnPositionTotalAdapter.
 */
final class TotalViewHolder
{
	/**
	 * 品种
	 */
	TextView wareName;
	/**
	 * 品种代码
	 */
	TextView wareId;
	/**
	 * 持仓数量
	 */
	TextView holdNum;
	TextView countPrice;
	/**
	 * 浮动盈亏
	 */
	TextView lossPrice;
	/**
	 * 建均价
	 */
	TextView buildPrice;
	/**
	 *持均价
	 */
	TextView holdPrice;
	/**
	 *占用订金
	 */
	TextView tradeBail;
	/**
	 *买卖方向
	 */
	TextView transType;
}
