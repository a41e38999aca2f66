/*
 * Handles clicks on the transfer sort button. Each click toggles the activity's shared sortState,
 * starts a ListSortTask on transferAdapter keyed by transferNum, and shows an up or down arrow on
 * upButton2.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 转让查询按钮上的向上向下图标的控制方法
 *
 */
final class TransferToggleListener implements View.OnClickListener {

    // 外部类实例
    final ActiyTransQueryResults activity;

    TransferToggleListener(ActiyTransQueryResults activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ProgressHolder transferSortTaskHolder = null;

        ListSortTask.hideViews(activity.upButtons);

        // Both branches require the title 转让查询; on any other screen the click only calls hideViews
        // and changes no state.
        if (activity.sortState == 0 && activity.titleText.getText().equals("转让查询")) {

            activity.sortState = 1;
            activity.upButton2.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton2.setVisibility(View.VISIBLE);

            transferSortTaskHolder = new ProgressHolder(ProgressHolder.statusBusy,
                    "transferNum", activity.transferAdapter, null);

            new ListSortTask().execute(transferSortTaskHolder);

        } else if (activity.titleText.getText().equals("转让查询")) {

            // Reached when sortState is 1 on the transfer screen: it resets to 0, shows a down
            // arrow and sorts with statusIdle.
            activity.sortState = 0;
            activity.upButton2.setVisibility(View.VISIBLE);
            activity.upButton2.setImageResource(R.drawable.ic_arrow_down);

            transferSortTaskHolder = new ProgressHolder(ProgressHolder.statusIdle,
                    "transferNum", activity.transferAdapter, null);

            new ListSortTask().execute(transferSortTaskHolder);
        }
    }
}
