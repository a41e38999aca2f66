/*
 * Caches the eight text views of one held-position row and is stored as that row's tag.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class OwnListHolder {
	TextView dealNo;
	TextView dealDate;
	TextView kindId;
	TextView dealState;
	TextView dealPrice;
	TextView dealNum;
	TextView assureFunds;
	TextView profits;
}
