/*
 * Sets activity.autoLoad before showing beginDatePicker; this is the same flag DateRangeListener
 * clears when it starts a TradeListThread after a valid date range.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

final class StartDatePickerClickListener implements View.OnClickListener {
    StartDatePickerClickListener(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.autoLoad = true;
        activity.beginDatePicker.show();
    }

    final IGoodsActiyTransQueryPassed activity;
}
