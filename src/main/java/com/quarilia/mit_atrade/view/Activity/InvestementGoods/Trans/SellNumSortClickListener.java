/*
 * Toggles the deposit list's sort by sellNum. Each click hides tabButtons, flips owner.currentTab,
 * shows btnUp00 as an up or down arrow and executes a RequestTask on a "sellNum" PositionRow over
 * depositAdapter. currentTab is shared with the cost and profit listeners, so the first click here
 * continues from whatever state they left.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class SellNumSortClickListener implements View.OnClickListener {
    final IGoodsActiyTransQueryDeposit owner;

    SellNumSortClickListener(IGoodsActiyTransQueryDeposit deposit) {
        owner = deposit;
    }

    @Override
    public final void onClick(View view) {
        ListSortTask.hideViews(owner.tabButtons);
        // From 0 it sets 1 with an up arrow and TYPE_ITEM; from any other value it resets to 0
        // with a down arrow and TYPE_HEADER.
        if (owner.currentTab == 0) {
            owner.currentTab = 1;
            owner.btnUp00.setImageResource(R.drawable.ic_arrow_up);
            owner.btnUp00.setVisibility(View.VISIBLE);
            PositionRow positionRow = new PositionRow(PositionRow.TYPE_ITEM, "sellNum", owner.depositAdapter);
            new RequestTask().execute(positionRow);
            return;
        }
        owner.currentTab = 0;
        owner.btnUp00.setVisibility(View.VISIBLE);
        owner.btnUp00.setImageResource(R.drawable.ic_arrow_down);
        PositionRow positionRow = new PositionRow(PositionRow.TYPE_HEADER, "sellNum", owner.depositAdapter);
        new RequestTask().execute(positionRow);
    }
}
