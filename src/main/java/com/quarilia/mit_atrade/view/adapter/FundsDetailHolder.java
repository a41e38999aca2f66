/*
 * Caches the label, direction icon and value views of one funds row.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FundsDetailHolder {
	TextView fundsName;
	ImageView direction;
	TextView fundsValue;
}
