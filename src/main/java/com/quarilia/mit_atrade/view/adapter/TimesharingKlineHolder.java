/*
 * Caches the time, price and number views of one tick detail row.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.widget.TextView;

final class TimesharingKlineHolder {
    public TextView time;
    public TextView price;
    public TextView num;
}
