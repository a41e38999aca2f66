package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

/**
 * Views cached once per inflated row and kept as the view tag by DealTotalAdapter.
 */
final class DealTotalHolder
{
	TextView code;
	TextView name;
	TextView buyAvgPrice;
	TextView buyNum;
	TextView sellAvgPrice;
	TextView sellNum;
	TextView assureFunds;
	TextView profit;
	TextView sellAvgPriceExt;
	TextView transBuyAvgPrice;
}
