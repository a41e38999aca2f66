/*
 * Sets activity.autoLoad before showing endDatePicker; DateRangeListener checks and clears that
 * flag when deciding whether to start a TradeListThread.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

final class EndDatePickerClickListener implements View.OnClickListener {
    EndDatePickerClickListener(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;;
    }

    @Override
    public final void onClick(View v) {
        activity. autoLoad = true;
        activity. endDatePicker.show();
    }

    final IGoodsActiyTransQueryPassed activity;
}
