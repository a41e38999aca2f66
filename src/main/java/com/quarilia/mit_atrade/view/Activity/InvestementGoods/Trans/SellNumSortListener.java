/*
 * Same tap handling as CostSortListener, for "sellNum" and upButton00: activity.upButtons go
 * through ListSortTask.hideViews, selectedIndex flips between 0 and 1, and a RequestTask runs on a
 * PositionRow over activity.adapter.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class SellNumSortListener implements View.OnClickListener {
    SellNumSortListener(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListSortTask.hideViews(activity.upButtons);

        // At 0 it becomes 1 with TYPE_ITEM and the up arrow, otherwise 0 with TYPE_HEADER and the
        // down arrow; because CostSortListener shares selectedIndex, a tap here right after a cost
        // tap gives the down arrow.
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;
            activity.upButton00.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton00.setVisibility(View.VISIBLE);
            new RequestTask().execute(new PositionRow(PositionRow.TYPE_ITEM,
                    "sellNum", activity.adapter));
        } else {
            activity.selectedIndex = 0;
            activity.upButton00.setVisibility(View.VISIBLE);
            activity.upButton00.setImageResource(R.drawable.ic_arrow_down);
            new RequestTask().execute(new PositionRow(PositionRow.TYPE_HEADER,
                    "sellNum", activity.adapter));
        }
    }

    final IGoodsActiyTransQueryPassed activity;
}
