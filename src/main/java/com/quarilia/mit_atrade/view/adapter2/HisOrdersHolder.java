package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

/**
 * Views of one historical order row, stored in the row tag.
 */
final class HisOrdersHolder
{
	/** 品种代码、名称 */
	TextView code;
	TextView name;

	/** 委托日期 */
	TextView agentDate;

	/** 委托时间 */
	TextView agentTime;

    /**委托编号*/
	TextView agentNo; 
	
	/**委托类型*/
	TextView agentType; 
	
	/**委托价格*/
	TextView agentPrice; 

	/**委托数量*/
    TextView agentNum;
	
}
