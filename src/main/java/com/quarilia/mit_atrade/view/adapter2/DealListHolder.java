package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

/**
 * Cell references for one ig_deal_list_item row. Some cells carry either of two meanings.
 */
final class DealListHolder {
	
	TextView agentNo; // 委托号
	TextView agentTime; // 委托时间
	TextView kindId; // 品种代码
	TextView agentState; // 委托状态, 买入/卖出
	TextView agentPrice; // 委托价格, 成交均价
	TextView agentNum; // 委托数量, 成交数量
	TextView assureFunds; // 成交保证金 / 浮动盈亏
	TextView assureFee; // 平仓盈亏 / 平仓费用
}
