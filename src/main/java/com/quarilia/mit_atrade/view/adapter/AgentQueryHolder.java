/*
 * Caches the seven TextViews of one order-query row so reuse skips findViewById.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 委托查询的视图holder，用来缓存视图
 */
final class AgentQueryHolder {
	TextView agentNo;
	TextView agentTime;
	TextView kindId;
	TextView agentType;
	TextView agentPrice;
	TextView agentNum;
	TextView agentState;
}
