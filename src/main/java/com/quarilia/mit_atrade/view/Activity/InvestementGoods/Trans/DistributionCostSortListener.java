/*
 * Toggles the distribution list's sort by cost. Each click hides upButtons, flips owner.tabIndex
 * between 0 and 1, shows upButton11 as an up or down arrow and executes a RequestTask on a "cost"
 * PositionRow over listAdapter. tabIndex is shared with DistributionProfitSortListener, so
 * switching columns flips from whatever state the other listener left.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class DistributionCostSortListener implements View.OnClickListener {
    final IGoodsActiyTransQueryDistribution owner;

    DistributionCostSortListener(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void onClick(View view) {
        ListSortTask.hideViews(owner.upButtons);
        // From 0 it goes to 1 with TYPE_ITEM and an up arrow; from any other value it resets to 0
        // with TYPE_HEADER and a down arrow.
        if (owner.tabIndex == 0) {
            owner.tabIndex = 1;
            owner.upButton11.setImageResource(R.drawable.ic_arrow_up);
            owner.upButton11.setVisibility(View.VISIBLE);
            PositionRow positionRow = new PositionRow(PositionRow.TYPE_ITEM, "cost", owner.listAdapter);
            new RequestTask().execute(positionRow);
        } else {
            owner.tabIndex = 0;
            owner.upButton11.setVisibility(View.VISIBLE);
            owner.upButton11.setImageResource(R.drawable.ic_arrow_down);
            PositionRow positionRow = new PositionRow(PositionRow.TYPE_HEADER, "cost", owner.listAdapter);
            new RequestTask().execute(positionRow);
        }
    }
}
