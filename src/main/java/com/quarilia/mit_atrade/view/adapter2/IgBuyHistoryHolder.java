package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

/**
 * Cell references for one ig_buy_history_list_item row, stored as its tag.
 */
final class IgBuyHistoryHolder {
	
	TextView code; // 代码
	TextView name; // 名称
	
	TextView buyAvgPrice; // 买入均价
	TextView buyNum; // 买入
	
	TextView sellAvgPrice; // 卖出均价
	TextView sellNum; // 卖出
	
	TextView assureFunds; // 保证金
	TextView profit; // 浮动盈亏
	
}
