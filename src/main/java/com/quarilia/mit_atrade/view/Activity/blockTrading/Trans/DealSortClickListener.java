package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class DealSortClickListener implements View.OnClickListener {
    final ActiyTransDeal activity;

    DealSortClickListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onClick(View v) {
        activity.sortKey = activity.dealSort;

        // Other arrows are hidden first, so only this column's arrow stays visible.
        ListSortTask.hideViews(activity.sortViews);

        // sortState is shared by the column listeners. A value of 0 gives 1, an up arrow and a
        // busy sort; any other value gives 0 and a down arrow.
        if (activity.sortState == 0) {
            activity.sortState = 1;
            activity.dealArrow.setImageResource(R.drawable.ic_arrow_up);
            activity.dealArrow.setVisibility(View.VISIBLE);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusBusy, "dealNum", activity.sortLock,
                    activity.sortData);
            new ListSortTask().execute(holder);
        } else {
            activity.sortState = 0;
            activity.dealArrow.setVisibility(View.VISIBLE);
            activity.dealArrow.setImageResource(R.drawable.ic_arrow_down);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusIdle, "dealNum", activity.sortLock,
                    activity.sortData);
            new ListSortTask().execute(holder);
        }
    }
}
