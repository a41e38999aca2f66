/*
 * Holds the eight text views of one deposit-query row, kept as its tag.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.widget.TextView;

final class DepositQueryHolder {
	
	TextView code;
	TextView name;
	TextView quotient;
	TextView sellNum;
	TextView cost;
	TextView price;
	TextView profit;
	TextView marketValue;
}
