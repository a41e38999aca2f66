/*
 * Caches the name, price and amount TextViews of one order-book row.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * 五档买卖盘的视图holder，用来缓存视图
 */
final class FiveSpeedHolder {
	TextView name;
	TextView priceText;
	TextView amount;
}
