/*
 * Toggles the deposit list's sort by cost. Each click hides the tab arrows, flips
 * owner.currentTab, sets btnUp11 to an up or down arrow and runs a RequestTask on a "cost"
 * PositionRow over depositAdapter. The profit and sellNum listeners flip the same currentTab, so a
 * column's first click continues from whatever state the last clicked column left.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class CostSortClickListener implements View.OnClickListener {
    final IGoodsActiyTransQueryDeposit owner;

    CostSortClickListener(IGoodsActiyTransQueryDeposit deposit) {
        owner = deposit;
    }

    @Override
    public final void onClick(View view) {
        ListSortTask.hideViews(owner.tabButtons);
        // State 0 moves to 1 with an up arrow and TYPE_ITEM; any other value returns to 0 with a
        // down arrow and TYPE_HEADER.
        if (owner.currentTab == 0) {
            owner.currentTab = 1;
            owner.btnUp11.setImageResource(R.drawable.ic_arrow_up);
            owner.btnUp11.setVisibility(View.VISIBLE);
            PositionRow positionRow = new PositionRow(PositionRow.TYPE_ITEM, "cost", owner.depositAdapter);
            new RequestTask().execute(positionRow);
            return;
        }
        owner.currentTab = 0;
        owner.btnUp11.setVisibility(View.VISIBLE);
        owner.btnUp11.setImageResource(R.drawable.ic_arrow_down);
        PositionRow positionRow = new PositionRow(PositionRow.TYPE_HEADER, "cost", owner.depositAdapter);
        new RequestTask().execute(positionRow);
    }
}
