/*
 * Caches the eight text views of one totals row and is stored as that row's tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class OwnTotalListHolder {
	TextView code;
	TextView netNum;
	TextView buyAvgPrice;
	TextView buyNum;
	TextView sellAvgPrice;
	TextView sellNum;
	TextView allNum;
	TextView profit;
}
