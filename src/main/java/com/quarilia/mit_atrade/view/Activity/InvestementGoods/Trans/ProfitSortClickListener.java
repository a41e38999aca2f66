/*
 * Toggles the deposit list's sort by profit. Each click hides tabButtons, flips owner.currentTab,
 * shows btnUp12 with an up or down arrow and runs a RequestTask over depositAdapter with a
 * "profit" PositionRow. The cost and sellNum listeners flip the same currentTab, so the direction
 * picked here depends on the last column clicked.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.task.RequestTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class ProfitSortClickListener implements View.OnClickListener {
    final IGoodsActiyTransQueryDeposit owner;

    ProfitSortClickListener(IGoodsActiyTransQueryDeposit deposit) {
        owner = deposit;
    }

    @Override
    public final void onClick(View view) {
        ListSortTask.hideViews(owner.tabButtons);
        // 0 leads to 1, TYPE_ITEM and an up arrow; any other value leads to 0, TYPE_HEADER and a
        // down arrow. The return stops the second branch from also running.
        if (owner.currentTab == 0) {
            owner.currentTab = 1;
            owner.btnUp12.setImageResource(R.drawable.ic_arrow_up);
            owner.btnUp12.setVisibility(View.VISIBLE);
            PositionRow positionRow = new PositionRow(PositionRow.TYPE_ITEM, "profit", owner.depositAdapter);
            new RequestTask().execute(positionRow);
            return;
        }
        owner.currentTab = 0;
        owner.btnUp12.setVisibility(View.VISIBLE);
        owner.btnUp12.setImageResource(R.drawable.ic_arrow_down);
        PositionRow positionRow = new PositionRow(PositionRow.TYPE_HEADER, "profit", owner.depositAdapter);
        new RequestTask().execute(positionRow);
    }
}
