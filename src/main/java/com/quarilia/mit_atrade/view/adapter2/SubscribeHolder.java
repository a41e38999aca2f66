package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

/**
 * Views of one subscription row, cached in the row tag.
 */
final class SubscribeHolder
{
	/** 预购单号*/
	TextView subscribeCode;
	
	/** 预购时间*/
	TextView time;
 
	/** 品种  */
	TextView name;
	
	/** 品种代码 */
	TextView code;

	/** 预购价格 */
	TextView price;

	/** 预购数量 */
	TextView num;
	
	/** 预估交易金额 */
	TextView bailMoney;	
}
