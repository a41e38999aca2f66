/*
 * Handles a click that flips the activity's sortState between 0 and 1 and starts a ListSortTask on
 * the adapter that matches the screen title. State 0 moves to 1, shows an up arrow on upButton1
 * and uses a statusBusy holder. State 1 moves back to 0, shows a down arrow and uses statusIdle.
 * The entrust and cancel screens sort on agentNum, and the transfer screen sorts on buyPrice.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 查询三个按钮上的向上向下图标的控制方法
 *
 */
final class QueryToggleListener implements View.OnClickListener {

    // 外部类实例
    final ActiyTransQueryResults activity;

    QueryToggleListener(ActiyTransQueryResults activity) {

        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        ProgressHolder sortTaskHolder = null;

        // hideViews runs on upButtons before upButton1 is made visible, so upButton1 ends up
        // visible whatever hideViews does.
        ListSortTask.hideViews(activity.upButtons);

        if (activity.sortState == 0) {

            activity.sortState = 1;
            activity.upButton1.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton1.setVisibility(View.VISIBLE);

            // The title text picks the adapter; any title other than the three listed leaves the
            // holder null.
            if (activity.titleText.getText().equals("委托查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusBusy, "agentNum",
                        activity.agentAdapter, null);

            } else if (activity.titleText.getText().equals("撤单查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusBusy, "agentNum",
                        activity.queryAdapter, null);

            } else if (activity.titleText.getText().equals("转让查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusBusy, "buyPrice",
                        activity.transferAdapter, null);
            }

            // With an unmatched title, sortState and the arrow still change, but no sort runs.
            if (sortTaskHolder != null) {

                new ListSortTask().execute(sortTaskHolder);
            }

        } else {

            // sortState is shared with TransferToggleListener, so a click on either button flips
            // the same state.
            activity.sortState = 0;
            activity.upButton1.setVisibility(View.VISIBLE);
            activity.upButton1.setImageResource(R.drawable.ic_arrow_down);

            if (activity.titleText.getText().equals("委托查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusIdle, "agentNum",
                        activity.agentAdapter, null);

            } else if (activity.titleText.getText().equals("撤单查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusIdle, "agentNum",
                        activity.queryAdapter, null);

            } else if (activity.titleText.getText().equals("转让查询")) {
                sortTaskHolder = new ProgressHolder(ProgressHolder.statusIdle, "buyPrice",
                        activity.transferAdapter, null);
            }

            if (sortTaskHolder != null) {

                // 调用排序异步任务
                new ListSortTask().execute(sortTaskHolder);
            }
        }
    }
}
