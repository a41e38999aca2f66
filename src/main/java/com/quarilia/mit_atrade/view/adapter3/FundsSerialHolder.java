/*
 * Caches the five column TextViews of one funds row, so a recycled view needs no lookups.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.widget.TextView;

final class FundsSerialHolder {
    TextView serialMoney;
    TextView serialNo;
    TextView serialState;
    TextView serialTime;
    TextView serialType;

    FundsSerialHolder() {}
}
