/*
 * Handles a click on the profit column of the history deal list. It flips the shared
 * activity.selectedIndex between 0 and 1 and sets upButton12 to an up or down arrow. It then runs
 * a RequestTask with a PositionRow keyed on "profit" and dealAdapter. The cost and sell-number
 * toggles share the same index.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class HisDealProfitToggleListener implements View.OnClickListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    HisDealProfitToggleListener(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListSortTask.hideViews(activity.upButtons);
        // Only 0 leads to 1 with an up arrow and TYPE_ITEM; any other value goes back to 0 with a
        // down arrow and TYPE_HEADER.
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;
            activity.upButton12.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton12.setVisibility(View.VISIBLE);
            PositionRow row = new PositionRow(PositionRow.TYPE_ITEM, "profit", activity.dealAdapter);
            new RequestTask().execute(row);
        } else {
            activity.selectedIndex = 0;
            activity.upButton12.setVisibility(View.VISIBLE);
            activity.upButton12.setImageResource(R.drawable.ic_arrow_down);
            PositionRow row = new PositionRow(PositionRow.TYPE_HEADER, "profit", activity.dealAdapter);
            new RequestTask().execute(row);
        }
    }
}
