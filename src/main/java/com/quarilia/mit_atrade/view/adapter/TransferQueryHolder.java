/*
 * Caches the eight TextViews of one transfer-query row so recycled rows skip findViewById.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 概述：转让查询的视图holder，用来缓存视图
 */
final class TransferQueryHolder {
	TextView transferNo;
	TextView transferTime;
	TextView kindId;
	TextView transferType;
	TextView buyPrice;
	TextView sellPrice;
	TextView transferNum;
	TextView transferProfit;
}
