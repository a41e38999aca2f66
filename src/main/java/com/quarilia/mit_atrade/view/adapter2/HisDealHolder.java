/*
 * Caches the eight TextViews of one deal history row so HisDealAdapter can rebind without lookups.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

final class HisDealHolder
{
	/** 成交时间 */
	TextView dealDate;
	TextView dealTime;

	/** 品种代码、名称 */

	TextView code;
	TextView name;
	
	/** 成交价格 */
	TextView dealPrice;

	/** 成交数量 */
	TextView dealNum;
	
	/**逐笔盈亏*/
	TextView profit;
	
	/** 买卖类型 */
	TextView dealType; 
	 
}
