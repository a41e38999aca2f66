/*
 * Handles a click on the sell-number column of the distribution list. Each click flips
 * activity.tabIndex between 0 and 1 and shows upButton00 with a matching up or down arrow. It then
 * runs a new RequestTask with a PositionRow keyed on "sellNum" and listAdapter.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class DistributionSellNumToggleListener implements View.OnClickListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryDistribution activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    DistributionSellNumToggleListener(IGoodsActiyTransQueryDistribution activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Runs first, so the arrow set below on upButton00 comes after whatever hideViews does to
        // upButtons.
        ListSortTask.hideViews(activity.upButtons);
        // Only 0 leads to 1, an up arrow and TYPE_ITEM; any other value leads back to 0, a down
        // arrow and TYPE_HEADER. Starting from 0, the first click gives up and the second gives
        // down.
        if (activity.tabIndex == 0) {
            activity.tabIndex = 1;
            activity.upButton00.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton00.setVisibility(View.VISIBLE);
            PositionRow row = new PositionRow(PositionRow.TYPE_ITEM, "sellNum", activity.listAdapter);
            new RequestTask().execute(row);
        } else {
            activity.tabIndex = 0;
            activity.upButton00.setVisibility(View.VISIBLE);
            activity.upButton00.setImageResource(R.drawable.ic_arrow_down);
            PositionRow row = new PositionRow(PositionRow.TYPE_HEADER, "sellNum", activity.listAdapter);
            new RequestTask().execute(row);
        }
    }
}
