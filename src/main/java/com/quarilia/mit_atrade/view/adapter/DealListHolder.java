/*
 * Caches the seven text views of one deal row and is stored as that row's tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class DealListHolder {
	TextView dealNo;
	TextView dealTime;
	TextView kindId;
	TextView dealType;
	TextView dealPrice;
	TextView dealNum;
	TextView fee;
}
