/*
 * View holder for one row of the edit list, keeping its checkbox and name view alongside the edit
 * activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.widget.CheckBox;
import android.widget.TextView;

final class OtcOptionalViewHolder {
    final OtcActiyEditOptional activity;
    public CheckBox checkBox;
    public TextView nameView;

    OtcOptionalViewHolder(OtcActiyEditOptional activity) {
        this.activity=(activity);
    }
}
