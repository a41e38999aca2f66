/*
 * Caches the eight column TextViews of one position-flow row, stored on the row view's tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 概述：持仓流水的视图holder，用来缓存视图
 */
final class BuyHistoryHolder {
	TextView code;
	TextView name;
	TextView buyAvgPrice;
	TextView buyNum;
	TextView sellAvgPrice;
	TextView sellNum;
	TextView assureFunds;
	TextView profit;
}
