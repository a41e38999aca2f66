package com.quarilia.mit_atrade.view.adapter2;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one revoke row, including its selection checkbox.
 */
final class RevokeHolder
{
	/** 委托编号 */
	TextView agentNo;
	/** 委托时间 */
	TextView agentTime;
	/** 品种代码 */
	TextView kindId;
	/** 品种名称 */
	TextView kindName;
	/** 委托状态 */
	TextView agentState;
	/** 买卖 */
	TextView agentType;
	/** 委托价格 */
	TextView agentPrice;
	/** 委托数量 */
	TextView agentNum;
	/** 单选框 */
	CheckBox checkBox;
}
