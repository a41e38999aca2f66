/*
 * Holds one transfer row's six TextViews so PassedAdapter binds them without repeating
 * findViewById.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

final class PassedHolder
{
	/** 品种代码、名称 */
	TextView code;
	TextView name;
	
	/** 过户日期 */
	TextView passedDate; 

	/** 委托数量(预购数量) */
	TextView agentNum;

	/** 成交价格 */
	TextView dealPrice;

	/** 成交数量 */
	TextView dealNum;


}
