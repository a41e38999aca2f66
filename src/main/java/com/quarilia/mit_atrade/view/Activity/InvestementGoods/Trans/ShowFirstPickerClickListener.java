/*
 * Resets history paging before the begin date picker opens. It sets pullDirection to 1 and
 * requestPage to 0, clears the total pages and loaded count, and sets isFirstTap. That way
 * HisDealStartDateListener starts exactly one fresh DealQueryTask on the next valid date.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

final class ShowFirstPickerClickListener implements View.OnClickListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    ShowFirstPickerClickListener(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pullDirection = 1;
        activity.requestPage = 0;
        IGoodsActiyTransQueryHisDeal.resetTotalPages(activity);
        IGoodsActiyTransQueryHisDeal.resetLoadedCount(activity);
        // Set just before show, so the next valid date choice starts a query from page 0.
        activity.isFirstTap = true;
        activity.beginDatePicker.show();
    }

}
