/*
 * Caches the five column TextViews of one deposit/withdrawal row.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 概述：当日出入金的视图holder，用来缓存视图
 */
final class TodayPayGainFundsHolder {
	TextView serialNo;
	TextView serialTime;
	TextView serialType;
	TextView serialMoney;
	TextView serialState;
}
